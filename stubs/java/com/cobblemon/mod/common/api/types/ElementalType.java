package com.cobblemon.mod.common.api.types;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Stand-in for the host mod's elemental type: its id, hue and column in the type icon strips.
 */
public class ElementalType {
    private final String name;
    private final int hue;
    private final int textureXMultiplier;

    public ElementalType(String name, int hue, int textureXMultiplier) {
        this.name = name;
        this.hue = hue;
        this.textureXMultiplier = textureXMultiplier;
    }

    /** The lower-case id, such as "fire". */
    public String getName() {
        return name;
    }

    public class_5250 getDisplayName() {
        return class_2561.method_43470(name.substring(0, 1).toUpperCase() + name.substring(1));
    }

    public int getHue() {
        return hue;
    }

    public int getTextureXMultiplier() {
        return textureXMultiplier;
    }
}
