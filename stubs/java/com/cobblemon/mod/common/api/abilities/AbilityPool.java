package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host mod's ability pool: a form's potential abilities by priority.
 */
public class AbilityPool {
    private final Map<Priority, List<PotentialAbility>> mapping = new TreeMap<>();

    public void add(Priority priority, PotentialAbility ability) {
        mapping.computeIfAbsent(priority, p -> new ArrayList<>()).add(ability);
    }

    public Map<Priority, List<PotentialAbility>> getMapping() {
        return mapping;
    }
}
