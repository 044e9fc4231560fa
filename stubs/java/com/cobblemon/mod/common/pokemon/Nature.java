package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

/**
 * Stand-in for the host mod's nature: its id and the stats it raises and lowers (null for
 * neither).
 */
public class Nature {
    private final String name;
    private final Stat increasedStat;
    private final Stat decreasedStat;

    public Nature(String name, Stat increasedStat, Stat decreasedStat) {
        this.name = name;
        this.increasedStat = increasedStat;
        this.decreasedStat = decreasedStat;
    }

    /** The translation key of the nature's name. */
    public String getDisplayName() {
        return "nature." + name;
    }

    public Stat getIncreasedStat() {
        return increasedStat;
    }

    public Stat getDecreasedStat() {
        return decreasedStat;
    }
}
