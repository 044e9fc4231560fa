package com.cobblemon.mod.common.api.pokemon.stats;

import net.minecraft.class_2561;

/**
 * Stand-in for the host mod's six permanent stats, with their names.
 */
public enum Stats implements Stat {
    HP("HP"), ATTACK("Attack"), DEFENCE("Defence"), SPECIAL_ATTACK("Sp. Atk"), SPECIAL_DEFENCE("Sp. Def"),
    SPEED("Speed");

    private final String displayName;

    Stats(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public class_2561 getDisplayName() {
        return class_2561.method_43470(displayName);
    }
}
