package com.cobblemon.mod.common.api.abilities;

/**
 * Stand-in for the host mod's potential ability: an ability that a form can have.
 */
public interface PotentialAbility {
    AbilityTemplate getTemplate();
}
