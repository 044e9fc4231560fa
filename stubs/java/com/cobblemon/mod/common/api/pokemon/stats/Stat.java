package com.cobblemon.mod.common.api.pokemon.stats;

import net.minecraft.class_2561;

/**
 * Stand-in for the host mod's stat type.
 */
public interface Stat {
    class_2561 getDisplayName();
}
