package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host mod's move set: the moves a Pokémon knows, in slot order.
 */
public class MoveSet {
    private final List<Move> moves = new ArrayList<>();

    public List<Move> getMoves() {
        return moves;
    }
}
