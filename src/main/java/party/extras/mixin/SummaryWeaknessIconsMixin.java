package party.extras.mixin;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.gui.PokemonWeaknessHelper;

/**
 * Mixin to render weakness type icons in the Pokemon summary UI.
 */
@Mixin(value = Summary.class, remap = false)
public abstract class SummaryWeaknessIconsMixin extends class_437 {

    protected SummaryWeaknessIconsMixin(class_2561 title) {
        super(title);
    }

    @Shadow protected Pokemon selectedPokemon;

    // Main GUI dimensions and layout constants
    @Unique private static final int BASE_WIDTH = 331;
    @Unique private static final int BASE_HEIGHT = 161;

    /**
     * One horizontal strip of type icons; each type's column is picked by its texture X
     * multiplier.
     */
    @Unique private static final class_2960 TYPES_SMALL = class_2960.method_60655("cobblemon", "textures/gui/types_small.png");

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"), remap = true)
    private void renderWeaknessIcons(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // No selected Pokemon means no types to rate weaknesses for.
        if (selectedPokemon == null) return;

        try {
            // Calculate GUI position (centered on screen)
            int baseX = (this.field_22789 - BASE_WIDTH) / 2;
            int baseY = (this.field_22790 - BASE_HEIGHT) / 2;

            // Get weaknesses (x2 and x4)
            PokemonWeaknessHelper.WeaknessResult weaknesses = PokemonWeaknessHelper.getWeaknessesCategorized(selectedPokemon);

            // Nothing to draw when the Pokemon has no doubled or quadrupled weaknesses.
            if (weaknesses.x2Weaknesses.isEmpty() && weaknesses.x4Weaknesses.isEmpty()) {
                return;
            }

            // Position in bottom-left corner of main panel
            // Stay within x < baseX + 70 to avoid overlapping text
            int startX = baseX + 6; // Left edge of info section
            int startY = baseY + 150; // Bottom of GUI
            // Bound is checked before each icon, so the last icon may start at maxX and extend up
            // to 9px past it.
            int maxX = baseX + 70; // Right edge of info section (don't exceed this)

            class_310 mc = class_310.method_1551();
            class_327 font = mc.field_1772;
            int iconSpacing = 10; // 9px small icon + 1px padding
            int currentX = startX;

            // Render x4 weaknesses first on left (up to 3 icons)
            if (!weaknesses.x4Weaknesses.isEmpty()) {
                graphics.method_51433(font, "\u00A74x4:", currentX, startY, 0xFFFFFF, true);
                currentX += font.method_1727("x4:") + 1; // Add width of text + 1px gap

                int count = 0;
                for (ElementalType type : weaknesses.x4Weaknesses) {
                    // Caps x4 icons at three so x2 icons still have room in the row.
                    if (count >= 3 || currentX > maxX) break; // Max 3 icons per row, stay within bounds
                    renderSmallTypeIcon(graphics, currentX, startY - 1, type); // Minimal spacing
                    currentX += iconSpacing;
                    count++;
                }
                currentX += 2; // Extra 2px gap between x4 and x2
            }

            // Render x2 weaknesses second (as many as fit)
            if (!weaknesses.x2Weaknesses.isEmpty() && currentX < maxX) {
                graphics.method_51433(font, "\u00A7cx2:", currentX, startY, 0xFFFFFF, true);
                currentX += font.method_1727("x2:") + 1; // Add width of text + 1px gap

                for (ElementalType type : weaknesses.x2Weaknesses) {
                    if (currentX > maxX) break; // Stay within info section bounds
                    renderSmallTypeIcon(graphics, currentX, startY - 1, type); // Minimal spacing
                    currentX += iconSpacing;
                }
            }
        } catch (Exception e) {
            // Don't crash if weakness calculation or rendering fails
        }
    }

    @Unique
    private void renderSmallTypeIcon(class_332 graphics, int x, int y, ElementalType type) {
        try {
            // 18 is the source icon size in the texture; at 0.5 scale it shows as 9x9, matching
            // the 10px spacing with 1px padding.
            int size = 18; // Render at 9x9 pixels (half of 18)
            float scale = 0.5f;

            // Calculate texture offset
            int xOffset = size * type.getTextureXMultiplier();

            // Render the type icon with scaling
            class_4587 matrices = graphics.method_51448();
            matrices.method_22903();
            // Scaling happens inside push/pop so only this icon is shrunk.
            matrices.method_22905(scale, scale, 1.0f);

            // Draw the icon at the scaled position
            float scaledX = x / scale;
            // Coordinates are divided by the scale so the icon lands at screen position (x, y)
            // after scaling; e.g. x 60 becomes 120.
            float scaledY = y / scale;
            // Texture width is declared as 18 icons of 18px (324), so the U offset picks one icon
            // out of that strip.
            graphics.method_25290(TYPES_SMALL, (int)scaledX, (int)scaledY, xOffset, 0, size, size, size * 18, size);

            matrices.method_22909();
        } catch (Exception e) {
            // Skip this type if rendering fails
        }
    }
}
