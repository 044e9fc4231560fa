package com.cobblemon.mod.common.api;

/**
 * Stand-in for the host mod's priority, the key of an ability pool's mapping.
 */
public enum Priority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST
}
