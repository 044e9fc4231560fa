package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.client.gui.summary.widgets.SoundlessWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Stand-in for the host mod's move row on the moves tab: the move's name and type, and its PP.
 */
public class MoveSlotWidget extends SoundlessWidget {
    private final Move move;
    private final Pokemon pokemon;
    private final MovesWidget movesWidget;

    public MoveSlotWidget(int x, int y, Move move, Pokemon pokemon, MovesWidget movesWidget) {
        super(x, y, 118, 24, move.getTemplate().getDisplayName());
        this.move = move;
        this.pokemon = pokemon;
        this.movesWidget = movesWidget;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000 | move.getTemplate().getElementalType().getHue());
        context.method_51439(font, move.getTemplate().getDisplayName(), x + 4, y + 3, 0xFFFFFF, true);
        context.method_51439(font, move.getTemplate().getElementalType().getDisplayName(), x + 4, y + 13, 0xFFFFFF, true);
        context.method_51433(font, "PP " + move.getCurrentPp() + "/" + move.getMaxPp(), x + 70, y + 13, 0xFFFFFF, true);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        movesWidget.openSwap(move);
    }
}
