package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.gui.summary.widgets.SoundlessWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Stand-in for the host mod's moves tab: a MoveSlotWidget for each known move, 26 pixels apart.
 * A click on a move opens the swap list for it in the summary's side panel.
 */
public class MovesWidget extends SoundlessWidget {
    final Summary summary;
    final Pokemon pokemon;
    private final List<MoveSlotWidget> slots = new ArrayList<>();

    public MovesWidget(int x, int y, Summary summary, Pokemon pokemon) {
        super(x, y, 118, 104, class_2561.method_43470("Moves"));
        this.summary = summary;
        this.pokemon = pokemon;
        List<Move> moves = pokemon.getMoveSet().getMoves();
        for (int i = 0; i < moves.size(); i++) {
            slots.add(new MoveSlotWidget(x, y + 2 + i * 26, moves.get(i), pokemon, this));
        }
    }

    void openSwap(Move move) {
        summary.showSideScreen(new MoveSwapScreen(method_46426() + 138, method_46427() + 12, this, move));
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (MoveSlotWidget slot : slots) {
            slot.method_25394(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (MoveSlotWidget slot : slots) {
            if (slot.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
