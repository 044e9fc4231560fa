package party.extras.mixin;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import party.extras.cobblemon.client.MoveSwapCategoryTracker;

/**
 * Mixin to render "invisible categories" inside the MoveSlot.
 * We render separators by drawing LARGER than the slot bounds in a specific direction.
 */
@Mixin(value = MoveSwapScreen.MoveSlot.class, remap = false)
public abstract class MoveSwapSlotMixin {

    @Shadow @Final private MoveTemplate move;

    /**
     * Block separator and disabled slot clicks
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, remap = true)
    private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Separator rows never pass clicks to the slot; false reports the click as unhandled.
        if (MoveSwapCategoryTracker.isSeparatorSlot(this)) {
            cir.setReturnValue(false);
            return;
        }

        // Disabled moves ignore clicks as well.
        if (this.move != null && MoveSwapCategoryTracker.isDisabledMove(this.move)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true, remap = true)
    private void onRenderHead(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                              int mouseX, int mouseY, boolean hovered, float delta, CallbackInfo ci) {

        // Separators are looked up by list index, and a separator replaces the slot's normal
        // drawing entirely.
        if (MoveSwapCategoryTracker.isActive() && MoveSwapCategoryTracker.isSeparator(index)) {
            // Render the separator inside its own box
            renderSeparator(context, index, y, x, entryWidth, entryHeight);

            // Cancel original rendering
            ci.cancel();
        }
    }

    /**
     * Render disabled overlay for locked moves
     */
    @Inject(method = "render", at = @At("RETURN"), remap = true)
    private void onRenderReturn(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                int mouseX, int mouseY, boolean hovered, float delta, CallbackInfo ci) {

        // Drawn at RETURN so the dimming covers the slot's own contents.
        if (this.move != null && MoveSwapCategoryTracker.isDisabledMove(this.move)) {
            // Render a semi-transparent dark overlay for disabled moves
            context.method_25294(x, y, x + entryWidth, y + entryHeight, 0x90000000);

            int level = MoveSwapCategoryTracker.getFutureMoveLevel(this.move.getName());
            // A non-positive level draws no badge.
            if (level > 0) {
                // Render "Lv. XX" in the top-right of the disabled slot
                class_327 font = class_310.method_1551().field_1772;
                String levelText = "Lv. " + level;
                int textWidth = font.method_1727(levelText);
                // Right-aligned with a 5px margin. For example, entryWidth 100 and text 30 wide
                // put textX at x + 65.
                int textX = x + entryWidth - textWidth - 5;
                int textY = y + 3;

                // Backdrop for level
                context.method_25294(textX - 2, textY - 1, textX + textWidth + 2, textY + 9, 0xCC000000);
                context.method_51439(font, class_2561.method_43470(levelText), textX, textY, 0xFFFF55, true);
            }
        }
    }

    /**
     * Draws from x - 9, left of the slot's own edge, so the colored bar sits outside the normal
     * slot bounds.
     */
    private void renderSeparator(class_332 context, int index, int y, int x, int entryWidth, int entryHeight) {
        String label = MoveSwapCategoryTracker.getSeparatorLabel(index);
        int color = MoveSwapCategoryTracker.getSeparatorColor(index);

        class_327 font = class_310.method_1551().field_1772;
        int textWidth = font.method_1727(label);

        // Shift the separator up by one pixel
        int tweakedY = y - 1;

        // Background, starting 9px left of the slot and 3px shorter than the entry
        context.method_25294(x - 9, tweakedY, x + entryWidth, tweakedY + entryHeight - 3, 0xCC222222);

        // Left Vertical Bar (Signature)
        // Starts at x - 9 (leading edge)
        context.method_25294(x - 9, tweakedY, x - 6, tweakedY + entryHeight - 3, 0xFF000000 | color);

        // Center Text
        // Adjusted center because our rect is shifted.
        int textX = (x + (entryWidth - textWidth) / 2) - 4;
        // Centers 9px text in the box, which is 3px shorter than the entry. For example,
        // entryHeight 21 gives (21 - 3 - 9) / 2 = 4.
        int textY = tweakedY + (entryHeight - 3 - 9) / 2;

        context.method_51439(font, class_2561.method_43470(label), textX, textY, 0xFF000000 | color, true);
    }
}
