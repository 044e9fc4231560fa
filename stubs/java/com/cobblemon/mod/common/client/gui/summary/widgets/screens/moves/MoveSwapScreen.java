package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.client.gui.summary.widgets.common.SummaryScrollList;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_350;

/**
 * Stand-in for the host mod's move-swap list: the level-up moves at or below the Pokémon's level
 * that it does not know, then the forget entry (a slot with no move). A click on an entry swaps
 * that move in for the replaced one, or forgets it, and closes the list.
 */
public class MoveSwapScreen extends SummaryScrollList<MoveSwapScreen.MoveSlot> {
    private final MovesWidget movesWidget;
    private final Move replacedMove;

    public MoveSwapScreen(int x, int y, MovesWidget movesWidget, Move replacedMove) {
        super(x, y, class_2561.method_43470("Swap Move"), 21);
        this.movesWidget = movesWidget;
        this.replacedMove = replacedMove;
        Pokemon pokemon = movesWidget.pokemon;
        Set<String> known = new HashSet<>();
        for (Move move : pokemon.getMoveSet().getMoves()) {
            known.add(move.getTemplate().getName());
        }
        for (Map.Entry<Integer, List<MoveTemplate>> level : pokemon.getForm().getMoves().getLevelUpMoves().entrySet()) {
            if (level.getKey() > pokemon.getLevel()) continue;
            for (MoveTemplate template : level.getValue()) {
                if (known.add(template.getName())) {
                    addEntry(new MoveSlot(this, template, 0, pokemon));
                }
            }
        }
        addEntry(new MoveSlot(this, null, 0, pokemon));
    }

    public int addEntry(MoveSlot entry) {
        return method_25321(entry);
    }

    void swap(MoveTemplate template) {
        List<Move> moves = movesWidget.pokemon.getMoveSet().getMoves();
        int index = moves.indexOf(replacedMove);
        if (template == null) {
            moves.remove(index);
        } else {
            moves.set(index, new Move(template, template.getPp()));
        }
        movesWidget.summary.showSideScreen(null);
    }

    /**
     * Stand-in for one entry of the list: a move to learn, or none for the forget entry.
     */
    public static class MoveSlot extends class_350.class_351<MoveSlot> {
        private final MoveSwapScreen pane;
        private final MoveTemplate move;

        /** The stand-in keeps no raised PP stages. */
        public MoveSlot(MoveSwapScreen pane, MoveTemplate move, int ppRaisedStages, Pokemon pokemon) {
            this.pane = pane;
            this.move = move;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                 int mouseX, int mouseY, boolean hovered, float delta) {
            class_327 font = class_310.method_1551().field_1772;
            int color = move == null ? 0x555555 : move.getElementalType().getHue();
            context.method_25294(x, y, x + entryWidth, y + entryHeight, (hovered ? 0xFF000000 : 0xC0000000) | color);
            context.method_51439(font, move == null ? class_2561.method_43470("Forget") : move.getDisplayName(),
                    x + 4, y + 5, 0xFFFFFF, true);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            pane.swap(move);
            return true;
        }
    }
}
