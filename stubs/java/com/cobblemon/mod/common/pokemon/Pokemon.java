package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.types.ElementalType;

import net.minecraft.class_5250;

/**
 * Stand-in for the host mod's Pokémon: the values the summary screen shows, set by whoever
 * builds it.
 */
public class Pokemon {
    private Species species;
    private FormData form;
    private int level = 1;
    private ElementalType primaryType;
    private ElementalType secondaryType;
    private class_5250 nickname;
    private String originalTrainerName;
    private Nature nature;
    private Ability ability;
    private final MoveSet moveSet = new MoveSet();

    public Species getSpecies() { return species; }
    public void setSpecies(Species species) { this.species = species; }
    public FormData getForm() { return form; }
    public void setForm(FormData form) { this.form = form; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public ElementalType getPrimaryType() { return primaryType; }
    public ElementalType getSecondaryType() { return secondaryType; }

    /**
     * The types are kept apart from the form here, whereas the host mod reads a Pokémon's types
     * from its form, so setForm leaves these unchanged.
     */
    public void setTypes(ElementalType primaryType, ElementalType secondaryType) {
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
    }

    /** Null when the Pokémon has none. */
    public class_5250 getNickname() { return nickname; }
    public void setNickname(class_5250 nickname) { this.nickname = nickname; }
    public String getOriginalTrainerName() { return originalTrainerName; }
    public void setOriginalTrainerName(String name) { this.originalTrainerName = name; }

    /** The original trainer's id; the stand-in knows trainers by name only. */
    public String getOriginalTrainer() { return originalTrainerName; }
    public Nature getNature() { return nature; }
    public void setNature(Nature nature) { this.nature = nature; }
    public Ability getAbility() { return ability; }
    public void setAbility(Ability ability) { this.ability = ability; }
    public MoveSet getMoveSet() { return moveSet; }
}
