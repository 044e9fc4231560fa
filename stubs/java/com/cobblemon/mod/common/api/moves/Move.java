package com.cobblemon.mod.common.api.moves;

/**
 * Stand-in for the host mod's move as a Pokémon knows it: its template and PP left.
 */
public class Move {
    private final MoveTemplate template;
    private final int currentPp;

    public Move(MoveTemplate template, int currentPp) {
        this.template = template;
        this.currentPp = currentPp;
    }

    public MoveTemplate getTemplate() {
        return template;
    }

    public int getCurrentPp() {
        return currentPp;
    }

    public int getMaxPp() {
        return template.getPp();
    }
}
