package party.extras.mixin;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.client.gui.summary.widgets.SoundlessWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSlotWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.CustomTooltipRenderer;
import party.extras.cobblemon.client.tooltip.MoveTooltipBuilder;

/**
 * Mixin to add tooltips to move slots in the Moves widget.
 */
@Mixin(value = MoveSlotWidget.class, remap = false)
public abstract class MoveSlotWidgetMixin extends SoundlessWidget {

    @Shadow @Final
    private Move move;

    @Shadow @Final
    private Pokemon pokemon;

    /**
     * Needed only to compile against the SoundlessWidget superclass.
     */
    protected MoveSlotWidgetMixin(int pX, int pY, int pWidth, int pHeight, class_2561 message) {
        super(pX, pY, pWidth, pHeight, message);
    }

    /**
     * Render tooltip at the END of rendering (on top)
     */
    @Inject(method = "renderWidget", at = @At("RETURN"), remap = true)
    private void onRenderEnd(class_332 context, int pMouseX, int pMouseY, float pPartialTicks, CallbackInfo ci) {
        try {
            // Only show tooltip when hovered and move exists
            if (field_22762 && this.move != null) {
                MoveTemplate moveTemplate = this.move.getTemplate();
                if (moveTemplate != null) {
                    // Current and max PP come from the move instance; the template supplies the
                    // static move data.
                    List<class_2561> tooltip = MoveTooltipBuilder.buildTooltip(
                        moveTemplate,
                        this.move.getCurrentPp(),
                        this.move.getMaxPp(),
                        this.pokemon
                    );

                    // An empty tooltip draws nothing, not even the colored border.
                    if (!tooltip.isEmpty()) {
                        // Get type color for border gradient
                        int typeColor = moveTemplate.getElementalType().getHue();

                        // Render tooltip with border color matching the move's type
                        CustomTooltipRenderer.renderMoveTooltip(context, tooltip, pMouseX, pMouseY, typeColor, true);
                    }
                }
            }
        } catch (Exception e) {
            // Silently fail - don't crash the UI
        }
    }
}
