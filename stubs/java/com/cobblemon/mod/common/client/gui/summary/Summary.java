package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.client.gui.summary.widgets.screens.info.InfoWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MovesWidget;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

/**
 * Stand-in for the host mod's Pokémon summary screen: a 331x161 panel in the middle of the
 * window with the Pokémon's name and level at its top left, the info and moves tab buttons, the
 * selected tab (InfoWidget or MovesWidget) and a side panel that the moves tab may open.
 */
public class Summary extends class_437 {
    private static final int BASE_WIDTH = 331;
    private static final int BASE_HEIGHT = 161;

    private final ArrayList<Pokemon> party;
    protected Pokemon selectedPokemon;
    private int mainScreenIndex = 0;
    private class_339 sideScreen;

    public Summary(List<Pokemon> party, int selection) {
        super(class_2561.method_43470("Summary"));
        this.party = new ArrayList<>(party);
        this.selectedPokemon = party.get(selection);
    }

    @Override
    protected void method_25426() {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        method_37063(new TabButton(x + 77, y, "Info", 0));
        method_37063(new TabButton(x + 119, y, "Moves", 1));
        if (mainScreenIndex == 0) {
            method_37063(new InfoWidget(x + 77, y + 12, selectedPokemon));
        } else {
            method_37063(new MovesWidget(x + 77, y + 12, this, selectedPokemon));
        }
        if (sideScreen != null) {
            method_37063(sideScreen);
        }
    }

    /** Shows a widget in the side panel, or closes the panel for null. */
    public void showSideScreen(class_339 screen) {
        sideScreen = screen;
        method_41843();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        context.method_25294(x, y, x + BASE_WIDTH, y + BASE_HEIGHT, 0xFF202830);
        class_2561 name = selectedPokemon.getNickname() != null ? selectedPokemon.getNickname()
                : selectedPokemon.getSpecies().getTranslatedName();
        RenderHelperKt.drawScaledText(context, null, name.method_27661(), x + 6, y + 4, 1F, 1F, 70, 0xFFFFFF,
                false, true, mouseX, mouseY);
        context.method_51433(field_22793, "Lv. " + selectedPokemon.getLevel(), x + 6, y + 14, 0xFFFFFF, true);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * A tab button; the selected tab's label is white, the other's grey.
     */
    private class TabButton extends class_339 {
        private final int index;

        TabButton(int x, int y, String label, int index) {
            super(x, y, 40, 11, class_2561.method_43470(label));
            this.index = index;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            context.method_51439(field_22793, field_22756, method_46426() + 2, method_46427() + 1,
                    mainScreenIndex == index ? 0xFFFFFF : 0x888888, false);
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            mainScreenIndex = index;
            showSideScreen(null);
        }
    }
}
