package com.cobblemon.mod.common.client.gui.summary.widgets.screens.info;

import com.cobblemon.mod.common.client.gui.summary.widgets.SoundlessWidget;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;

/**
 * Stand-in for the host mod's info tab: the species, then a row every 15 pixels for the dex
 * number, type, original trainer, nature and ability, each a label and a value drawn with
 * drawScaledText.
 */
public class InfoWidget extends SoundlessWidget {
    private final Pokemon pokemon;

    public InfoWidget(int x, int y, Pokemon pokemon) {
        super(x, y, 126, 90, class_2561.method_43470("Info"));
        this.pokemon = pokemon;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_5250 type = pokemon.getPrimaryType().getDisplayName();
        if (pokemon.getSecondaryType() != null) {
            type = class_2561.method_43470("").method_10852(type).method_27693("/")
                    .method_10852(pokemon.getSecondaryType().getDisplayName());
        }
        RenderHelperKt.drawScaledText(context, null, pokemon.getSpecies().getTranslatedName(), method_46426() + 8,
                method_46427() + 3, 1F, 1F, Integer.MAX_VALUE, 0xFFFFFF, false, true, null, null);
        row(context, 15, "No.", class_2561.method_43470(String.format("%04d", pokemon.getSpecies().getNationalPokedexNumber())));
        row(context, 30, "Type", type);
        row(context, 45, "OT", class_2561.method_43470(pokemon.getOriginalTrainerName()));
        row(context, 60, "Nature", class_2561.method_43471(pokemon.getNature().getDisplayName()));
        row(context, 75, "Ability", class_2561.method_43471(pokemon.getAbility().getDisplayName()));
    }

    private void row(class_332 context, int offset, String label, class_5250 value) {
        int y = method_46427() + offset + 3;
        context.method_51433(class_310.method_1551().field_1772, label, method_46426() + 2, y, 0xAAAAAA, false);
        RenderHelperKt.drawScaledText(context, null, value, method_46426() + 58, y, 1F, 1F, Integer.MAX_VALUE,
                0xFFFFFF, false, true, null, null);
    }
}
