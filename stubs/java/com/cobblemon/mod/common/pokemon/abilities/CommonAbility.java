package com.cobblemon.mod.common.pokemon.abilities;

import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;

/**
 * Stand-in for the host mod's regular (not hidden) ability of a form.
 */
public class CommonAbility implements PotentialAbility {
    private final AbilityTemplate template;

    public CommonAbility(AbilityTemplate template) {
        this.template = template;
    }

    @Override
    public AbilityTemplate getTemplate() {
        return template;
    }
}
