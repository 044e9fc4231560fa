package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Stand-in for the host mod's species: its id and national dex number.
 */
public class Species {
    private final String name;
    private final int nationalPokedexNumber;

    public Species(String name, int nationalPokedexNumber) {
        this.name = name;
        this.nationalPokedexNumber = nationalPokedexNumber;
    }

    /** The lower-case id, such as "bulbasaur". */
    public String getName() {
        return name;
    }

    public class_5250 getTranslatedName() {
        return class_2561.method_43471("species." + name);
    }

    public int getNationalPokedexNumber() {
        return nationalPokedexNumber;
    }
}
