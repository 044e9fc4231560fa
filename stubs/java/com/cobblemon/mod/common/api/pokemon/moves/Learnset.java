package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host mod's learnset: level-up moves by level, then egg, TM and tutor moves.
 */
public class Learnset {
    private final Map<Integer, List<MoveTemplate>> levelUpMoves = new TreeMap<>();
    private final List<MoveTemplate> eggMoves = new ArrayList<>();
    private final List<MoveTemplate> tmMoves = new ArrayList<>();
    private final List<MoveTemplate> tutorMoves = new ArrayList<>();

    public Map<Integer, List<MoveTemplate>> getLevelUpMoves() {
        return levelUpMoves;
    }

    public List<MoveTemplate> getEggMoves() {
        return eggMoves;
    }

    public List<MoveTemplate> getTmMoves() {
        return tmMoves;
    }

    public List<MoveTemplate> getTutorMoves() {
        return tutorMoves;
    }
}
