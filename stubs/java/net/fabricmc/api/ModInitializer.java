package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entry point type: the loader creates each "main" entry point
 * that fabric.mod.json names and calls onInitialize() once.
 */
public interface ModInitializer {
    void onInitialize();
}
