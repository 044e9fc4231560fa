package com.cobblemon.mod.common.api.abilities;

/**
 * Stand-in for the host mod's ability, as a Pokémon holds it.
 */
public class Ability {
    private final AbilityTemplate template;

    public Ability(AbilityTemplate template) {
        this.template = template;
    }

    public AbilityTemplate getTemplate() {
        return template;
    }

    /** The translation key of the ability's name. */
    public String getDisplayName() {
        return template.getDisplayName();
    }
}
