package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the host mod's form data: the form's name, labels, abilities and learnset.
 */
public class FormData {
    private final String name;
    private final Set<String> labels = new LinkedHashSet<>();
    private final AbilityPool abilities = new AbilityPool();
    /**
     * The form's abilities and learnset here start empty and stay its own; the host mod falls back
     * to the species' values.
     */
    private final Learnset moves = new Learnset();

    public FormData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public AbilityPool getAbilities() {
        return abilities;
    }

    public Learnset getMoves() {
        return moves;
    }
}
