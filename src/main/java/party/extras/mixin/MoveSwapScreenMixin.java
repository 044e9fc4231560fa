package party.extras.mixin;

import com.cobblemon.mod.common.client.gui.summary.widgets.common.SummaryScrollList;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.MoveSwapCategoryTracker;

/**
 * Mixin to add category headers to the Move Learning/Swap screen.
 */
@Mixin(value = SummaryScrollList.class, remap = false)
public abstract class MoveSwapScreenMixin {

    // List position fields of the scroll list
    @Shadow @Final private int listX;
    @Shadow @Final private int listY;

    // Entry layout constants for MoveSwapScreen
    private static final int SLOT_HEIGHT = 18;
    private static final int SLOT_SPACING = 3;
    private static final int HEADER_HEIGHT = 10;

    /**
     * require = 0 lets loading continue if renderWidget is not found; the headers then simply do
     * not appear.
     */
    @Inject(method = "renderWidget", at = @At("RETURN"), remap = true, require = 0)
    private void onRenderWidget(class_332 context, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {

        // The mixin applies to every SummaryScrollList; this restricts it to the move swap screen.
        if (!((Object) this instanceof MoveSwapScreen)) return;
        if (!MoveSwapCategoryTracker.isActive()) return;

        // Each category's startIndex is the entry that its header sits directly above.
        List<MoveSwapCategoryTracker.CategoryInfo> categories = MoveSwapCategoryTracker.getCategories();
        if (categories.isEmpty()) return;

        try {
            SummaryScrollList<?> screen = (SummaryScrollList<?>) (Object) this;

            // Get scroll Y offset
            double scrollAmount = screen.method_25341();

            // Headers are rendered in "screen space", they don't scroll horizontally but vertically aligned with entries
            class_4587 pose = context.method_51448();

            for (MoveSwapCategoryTracker.CategoryInfo category : categories) {
                // Calculate absolute Y position of the category start
                int entryHeight = SLOT_HEIGHT + SLOT_SPACING;
                // Entries are 21px apart, which is SLOT_HEIGHT plus SLOT_SPACING. For example,
                // listY 40, startIndex 3 and scroll 10 give 40 + 63 - 10 = 93, and the header goes
                // at 93 - 12 = 81.
                int entryTop = this.listY + (category.startIndex * entryHeight) - (int) scrollAmount;

                int headerY = entryTop - HEADER_HEIGHT - 2;

                // Only draw headers that are vertically near the list bounds
                if (headerY >= this.listY - HEADER_HEIGHT && headerY < this.listY + 120) { // arbitrary height of visible area

                    // Header background
                    int headerLeft = this.listX;
                    int headerRight = this.listX + 91;

                    // Draw Background
                    context.method_25294(headerLeft, headerY, headerRight, headerY + HEADER_HEIGHT, 0xCC000000);

                    // Draw Strip
                    context.method_25294(headerLeft, headerY, headerLeft + 3, headerY + HEADER_HEIGHT, 0xFF000000 | category.color);

                    // Render Text (left-aligned after the strip)
                    pose.method_22903();
                    pose.method_46416(0.0F, 0.0F, 200.0F); // Ensure on top

                    int textX = headerLeft + 6;
                    int textY = headerY + 1;

                    context.method_51439(
                        class_310.method_1551().field_1772,
                        class_2561.method_43470(category.name),
                        textX,
                        textY,
                        category.color, // Color text matches category color
                        true // Shadow
                    );

                    pose.method_22909();
                }
            }
        } catch (Exception e) {
            // Ignore errors during rendering
        }
    }
}
