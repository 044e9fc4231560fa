package com.cobblemon.mod.common.api.abilities;

/**
 * Stand-in for the host mod's ability template: an ability's id and its translation key.
 */
public class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return "ability." + name;
    }
}
