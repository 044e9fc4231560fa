/*
 * The key here is "move." plus the id, while the host mod's move keys carry its "cobblemon."
 * namespace in front.
 */
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.types.ElementalType;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Stand-in for the host mod's move template: a move's id, type, power, accuracy and base PP.
 */
public class MoveTemplate {
    private final String name;
    private final ElementalType elementalType;
    private final double power;
    private final double accuracy;
    private final int pp;

    public MoveTemplate(String name, ElementalType elementalType, double power, double accuracy, int pp) {
        this.name = name;
        this.elementalType = elementalType;
        this.power = power;
        this.accuracy = accuracy;
        this.pp = pp;
    }

    public String getName() {
        return name;
    }

    public class_5250 getDisplayName() {
        return class_2561.method_43471("move." + name);
    }

    public ElementalType getElementalType() {
        return elementalType;
    }

    /** 0 for a status move. */
    public double getPower() {
        return power;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public int getPp() {
        return pp;
    }
}
