package party.extras.mixin;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.tooltip.AbilityTooltipBuilder;
import party.extras.cobblemon.client.tooltip.DexTooltipBuilder;
import party.extras.cobblemon.client.tooltip.NatureTooltipBuilder;
import party.extras.cobblemon.client.tooltip.TooltipRenderer;
import party.extras.cobblemon.client.tooltip.TypeTooltipBuilder;

/**
 * Priority 1100 applies this injection after default-priority mixins on Summary, so at RETURN it
 * runs after their render additions and the tooltip draws over them.
 */
@Mixin(value = Summary.class, remap = false, priority = 1100)
public abstract class SummaryUIMixin extends class_437 {

    protected SummaryUIMixin(class_2561 title) {
        super(title);
    }

    /**
     * Null while no Pokemon is selected; both render hooks return early in that case.
     */
    @Shadow protected Pokemon selectedPokemon;

    /**
     * Compared against INFO_TAB so hover tooltips appear only on the main info screen.
     */
    @Shadow
    private int mainScreenIndex;

    // Instance fields for tooltip rendering
    @Unique
    private List<class_2561> pendingTooltip = null;
    @Unique
    private int tooltipX = 0;
    @Unique
    private int tooltipY = 0;
    /**
     * Alpha is included (0xFF prefix); each hover area overwrites this alongside pendingTooltip.
     */
    @Unique
    private int pendingTooltipBorderColor = 0xFFFFFFFF; // Store border color for tooltip

    // Main GUI dimensions and layout constants
    private static final int BASE_WIDTH = 331;
    private static final int BASE_HEIGHT = 161;

    // Tab indices
    private static final int INFO_TAB = 0;  // MAIN screen
    private static final int MOVES_TAB = 1; // MOVES screen

    /**
     * Runs at RETURN so everything Summary drew this frame is already on screen and the tooltip
     * layers above it.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"), remap = true)
    private void onRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Without a selected Pokemon none of the tooltip builders has data to work from.
        if (selectedPokemon == null) return;

        // Collect tooltip data during render() (no PoseStack needed)
        collectTooltipData(mouseX, mouseY);

        if (pendingTooltip != null && !pendingTooltip.isEmpty()) {
            // Use PoseStack directly to apply translation for Z-level
            class_4587 poseStack = graphics.method_51448();
            poseStack.method_22903(); // push pose
            // Raising Z to 2000 lifts the tooltip above widgets and models drawn at lower depth;
            // without it parts of the summary can cover the box.
            poseStack.method_46416(0, 0, 2000); // Translate Z by 2000

            TooltipRenderer.renderStyledTooltip(graphics, this.field_22793, pendingTooltip, tooltipX, tooltipY, pendingTooltipBorderColor);

            // Must match the push above, or the Z offset would leak into later rendering this
            // frame.
            poseStack.method_22909(); // pop pose
            // Cleared each frame so a tooltip only shows while the hover check keeps setting it
            // again.
            pendingTooltip = null; // Clear tooltip after rendering
        }
    }

    /**
     * Collects tooltip data during render() without rendering.
     * The actual rendering happens in onRender().
     */
    private void collectTooltipData(int mouseX, int mouseY) {
        // Any exception here is swallowed so a tooltip failure never breaks the summary screen
        // render.
        try {
            // Calculate GUI position (centered on screen)
            int baseX = (this.field_22789 - BASE_WIDTH) / 2;
            int baseY = (this.field_22790 - BASE_HEIGHT) / 2;

            // Only show tooltips on the main info tab (index 0)
            if (mainScreenIndex != INFO_TAB) {
                return;
            }

            // Check if hovering over DEX number
            if (isHoveringDexArea(mouseX, mouseY, baseX, baseY)) {
                try {
                    List<class_2561> tooltip = DexTooltipBuilder.buildDexTooltip(selectedPokemon);
                    // An empty list falls through to the next area check instead of showing an
                    // empty box.
                    if (!tooltip.isEmpty()) {
                        pendingTooltip = tooltip;
                        tooltipX = mouseX + 10;
                        tooltipY = mouseY;
                        pendingTooltipBorderColor = 0xFFFF5555; // Light red
                        // Checks run in the order dex, ability, nature, type; the first area
                        // yielding a non-empty tooltip wins.
                        return;
                    }
                } catch (Exception ignored) {}
            }

            // Check if hovering over ability area
            if (isHoveringAbilityArea(mouseX, mouseY, baseX, baseY)) {
                try {
                    List<class_2561> tooltip = AbilityTooltipBuilder.buildAbilityTooltip(selectedPokemon);
                    if (!tooltip.isEmpty()) {
                        pendingTooltip = tooltip;
                        tooltipX = mouseX + 10;
                        tooltipY = mouseY;
                        pendingTooltipBorderColor = 0xFFFFAA00; // Orange
                        return;
                    }
                } catch (Exception ignored) {}
            }

            // Check if hovering over nature area
            if (isHoveringNatureArea(mouseX, mouseY, baseX, baseY)) {
                try {
                    List<class_2561> tooltip = NatureTooltipBuilder.buildNatureTooltip(selectedPokemon);
                    if (!tooltip.isEmpty()) {
                        pendingTooltip = tooltip;
                        tooltipX = mouseX + 10;
                        tooltipY = mouseY;
                        pendingTooltipBorderColor = 0xFFFFFF00; // Yellow
                        return;
                    }
                } catch (Exception ignored) {}
            }

            // Check if hovering over type area
            if (isHoveringTypeArea(mouseX, mouseY, baseX, baseY)) {
                try {
                    List<class_2561> tooltip = TypeTooltipBuilder.buildTypeTooltip(selectedPokemon);
                    if (!tooltip.isEmpty()) {
                        pendingTooltip = tooltip;
                        tooltipX = mouseX + 10;
                        tooltipY = mouseY;
                        // Last check, so no return is needed.
                        pendingTooltipBorderColor = 0xFF55FFFF; // Aqua
                    }
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
    }

    private boolean isHoveringAbilityArea(int mouseX, int mouseY, int baseX, int baseY) {
        // Ability area: x = baseX + 77, y = baseY + 75 (after 12px layout offset)
        // Add 8px to account for LABEL_X offset in render
        int abilityX = baseX + 77 + 8;
        // Example: baseY 40 gives 40 + 12 + 75 = 127, with the hit box covering 15 rows from
        // there.
        int abilityY = baseY + 12 + 75;
        int abilityWidth = 118;
        int abilityHeight = 15;

        return TooltipRenderer.isMouseOver(mouseX, mouseY, abilityX, abilityY, abilityWidth, abilityHeight);
    }

    private boolean isHoveringNatureArea(int mouseX, int mouseY, int baseX, int baseY) {
        // Nature area: x = baseX + 77, y = baseY + 60 (after 12px layout offset)
        // Add 8px to account for LABEL_X offset in render
        int natureX = baseX + 77 + 8;
        int natureY = baseY + 12 + 60;
        int natureWidth = 118;
        int natureHeight = 15;

        return TooltipRenderer.isMouseOver(mouseX, mouseY, natureX, natureY, natureWidth, natureHeight);
    }

    private boolean isHoveringTypeArea(int mouseX, int mouseY, int baseX, int baseY) {
        // Type area: x = baseX + 77, y = baseY + 30 (after 12px layout offset)
        // Add 8px to account for LABEL_X offset in render
        // Width is 118px to include space for type icons(s)
        int typeX = baseX + 77 + 8;
        int typeY = baseY + 12 + 30;
        int typeWidth = 118;
        int typeHeight = 15;

        return TooltipRenderer.isMouseOver(mouseX, mouseY, typeX, typeY, typeWidth, typeHeight);
    }

    private boolean isHoveringDexArea(int mouseX, int mouseY, int baseX, int baseY) {
        // DEX area: x = baseX + 77, y = baseY + 15 (after 12px layout offset)
        // Add 8px to account for LABEL_X offset in render
        // Width is 118px (same as other info buttons)
        int dexX = baseX + 77 + 8;
        // Each area is one 15px-high row at 15px steps (15, 30, 60, 75) below the same left edge,
        // so these boxes do not overlap.
        int dexY = baseY + 12 + 15;
        int dexWidth = 118;
        int dexHeight = 15;

        return TooltipRenderer.isMouseOver(mouseX, mouseY, dexX, dexY, dexWidth, dexHeight);
    }
}
