package com.cobblemon.mod.common.pokemon.abilities;

import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;

/**
 * Stand-in for the host mod's hidden ability of a form.
 */
public class HiddenAbility implements PotentialAbility {
    private final AbilityTemplate template;

    public HiddenAbility(AbilityTemplate template) {
        this.template = template;
    }

    @Override
    public AbilityTemplate getTemplate() {
        return template;
    }
}
