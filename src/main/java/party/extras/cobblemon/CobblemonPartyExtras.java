/*
 * Starts the mod. init logs a start message, loads the party-extras configuration, logs whether
 * GUI shaders are enabled, and then logs success. MOD_ID also names the shared static logger.
 */
package party.extras.cobblemon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import party.extras.config.PartyExtrasConfig;

public class CobblemonPartyExtras {
    public static final String MOD_ID = "cobblemon_party_extras";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("Cobblemon Party Extras is initializing...");

        // Load configuration
        PartyExtrasConfig.load();

        // This runs after load, so the shaders flag it logs is the value just read from the
        // configuration.
        LOGGER.info("Configuration loaded. GUI Shaders: " +
                (PartyExtrasConfig.isGuiShadersEnabled() ? "Enabled" : "Disabled"));

        LOGGER.info("Cobblemon Party Extras initialized successfully!");
    }
}
