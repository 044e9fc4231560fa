package com.cobblemon.mod.common.api.types;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host mod's registry of the 18 elemental types, each with its own hue and its
 * icon index in registry order.
 */
public final class ElementalTypes {
    public static final ElementalTypes INSTANCE = new ElementalTypes();

    private final Map<String, ElementalType> types = new LinkedHashMap<>();

    private ElementalTypes() {
        String[] names = {"normal", "fire", "water", "grass", "electric", "ice", "fighting", "poison", "ground",
                "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};
        int[] hues = {0xA8A878, 0xF08030, 0x6890F0, 0x78C850, 0xF8D030, 0x98D8D8, 0xC03028, 0xA040A0, 0xE0C068,
                0xA890F0, 0xF85888, 0xA8B820, 0xB8A038, 0x705898, 0x7038F8, 0x705848, 0xB8B8D0, 0xEE99AC};
        for (int i = 0; i < names.length; i++) {
            types.put(names[i], new ElementalType(names[i], hues[i], i));
        }
    }

    /** The type of that id, or null. */
    public ElementalType get(String name) {
        return types.get(name.toLowerCase());
    }

    public ElementalType getNORMAL() { return get("normal"); }
    public ElementalType getFIRE() { return get("fire"); }
    public ElementalType getWATER() { return get("water"); }
    public ElementalType getGRASS() { return get("grass"); }
    public ElementalType getELECTRIC() { return get("electric"); }
    public ElementalType getICE() { return get("ice"); }
    public ElementalType getFIGHTING() { return get("fighting"); }
    public ElementalType getPOISON() { return get("poison"); }
    public ElementalType getGROUND() { return get("ground"); }
    public ElementalType getFLYING() { return get("flying"); }
    public ElementalType getPSYCHIC() { return get("psychic"); }
    public ElementalType getBUG() { return get("bug"); }
    public ElementalType getROCK() { return get("rock"); }
    public ElementalType getGHOST() { return get("ghost"); }
    public ElementalType getDRAGON() { return get("dragon"); }
    public ElementalType getDARK() { return get("dark"); }
    public ElementalType getSTEEL() { return get("steel"); }
    public ElementalType getFAIRY() { return get("fairy"); }
}
