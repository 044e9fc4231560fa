package party.extras.cobblemon.fabric;

import net.fabricmc.api.ModInitializer;

import party.extras.cobblemon.CobblemonPartyExtras;

/**
 * Fabric platform entry point for Cobblemon Party Extras.
 */
public class CobblemonPartyExtrasFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // All shared setup lives in CobblemonPartyExtras.init; this entry point only forwards to
        // it.
        CobblemonPartyExtras.init();
    }
}
