/*
 * Keeps one lazily created settings object that is read from and written to
 * cobblemon_party_extras.json with Gson. The first get() calls load(). load() falls back to
 * defaults when the file is missing, empty or unreadable, and writes the defaults out only when
 * the file did not exist. save() writes whatever INSTANCE holds, creating it and the parent
 * directory first if needed.
 */
package party.extras.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Configuration handler for Cobblemon Party Extras mod.
 * Manages settings stored in config/cobblemon_party_extras.json
 */
public class PartyExtrasConfig {
    /**
     * Pretty printing writes the JSON indented over several lines, so it is easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "cobblemon_party_extras.json";

    /**
     * Null until the first get(), load() or save(); every path through load() and save() leaves it
     * non-null.
     */
    private static PartyExtrasConfig INSTANCE;

    // Shader settings
    public boolean enableGuiShaders = false;

    public static PartyExtrasConfig get() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    public static void load() {
        File configFile = getConfigFile();
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                INSTANCE = GSON.fromJson(reader, PartyExtrasConfig.class);
                // Gson returns null for an empty file, so defaults are used instead.
                if (INSTANCE == null) {
                    INSTANCE = new PartyExtrasConfig();
                }
            } catch (Exception e) {
                // A malformed or unreadable file is only logged; defaults are used in memory and
                // the file on disk is left as it was.
                System.err.println("[PartyExtras] Failed to load config: " + e.getMessage());
                INSTANCE = new PartyExtrasConfig();
            }
        } else {
            INSTANCE = new PartyExtrasConfig();
            // On first run the defaults are written out so there is a file to edit.
            save();
        }
    }

    public static void save() {
        if (INSTANCE == null) {
            INSTANCE = new PartyExtrasConfig();
        }

        File configFile = getConfigFile();
        try {
            configFile.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            System.err.println("[PartyExtras] Failed to save config: " + e.getMessage());
        }
    }

    private static File getConfigFile() {
        // A relative path, so it resolves against the process working directory.
        Path configDir = Paths.get("config");
        return configDir.resolve(CONFIG_FILE).toFile();
    }

    // Convenience getters
    public static boolean isGuiShadersEnabled() {
        return get().enableGuiShaders;
    }
}
