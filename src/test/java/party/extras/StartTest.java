/*
 * Runs sessions with an empty party to check what startup logs and how it treats the config file:
 * a missing file is written with the defaults, while an empty or unparsable one yields the
 * defaults and is left untouched.
 */
package party.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The start: the loader calls the mod's entry point, which loads the config.
 */
class StartTest {
    private static final String NOTHING = "{'party': [], 'actions': []}";

    @BeforeEach
    void noConfig() throws Exception {
        // Creating the directory lets tests write a config before their first session; deleting
        // the file gives each test a fresh start.
        Files.createDirectories(Game.CONFIG.getParent());
        Files.deleteIfExists(Game.CONFIG);
    }

    @Test
    void startLogsInitAndWritesTheDefaultConfig() throws Exception {
        String printed = Game.play(NOTHING);

        assertTrue(printed.contains("Cobblemon Party Extras is initializing..."), printed);
        assertTrue(printed.contains("Configuration loaded. GUI Shaders: Disabled"), printed);
        assertTrue(printed.contains("Cobblemon Party Extras initialized successfully!"), printed);
        // The JSON value is compared as text, so only the literal false passes, not a string
        // "false".
        assertEquals("false", JsonParser.parseString(Files.readString(Game.CONFIG))
                .getAsJsonObject().get("enableGuiShaders").toString());
    }

    @Test
    void enabledShadersAreReadAndLogged() throws Exception {
        Files.writeString(Game.CONFIG, "{\"enableGuiShaders\": true}");

        assertTrue(Game.play(NOTHING).contains("Configuration loaded. GUI Shaders: Enabled"));
    }

    @Test
    void emptyOrBrokenConfigGivesTheDefaultsAndIsLeftAsItWas() throws Exception {
        Files.writeString(Game.CONFIG, "");
        assertTrue(Game.play(NOTHING).contains("GUI Shaders: Disabled"));
        assertEquals("", Files.readString(Game.CONFIG));

        Files.writeString(Game.CONFIG, "{\"enableGuiShaders\": tru");
        String printed = Game.play(NOTHING);
        // Broken JSON logs a load failure, yet startup still goes on with shaders disabled.
        assertTrue(printed.contains("[PartyExtras] Failed to load config: "), printed);
        assertTrue(printed.contains("GUI Shaders: Disabled"), printed);
        assertEquals("{\"enableGuiShaders\": tru", Files.readString(Game.CONFIG));
    }
}
