package party.extras.mixin;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.gui.TeamAnalyzerScreen;

/**
 * Mixin into Cobblemon's Summary screen to add a "Team Analyzer" button
 * that opens the full-screen TeamAnalyzerScreen.
 */
@Mixin(value = Summary.class, remap = false)
public abstract class SummaryTeamAnalyzerMixin extends class_437 {
    /**
     * Shadowed so there is still something to fall back on when the party field cannot be read.
     */
    @Shadow protected Pokemon selectedPokemon;

    private static final int BASE_WIDTH = 331;
    private static final int BASE_HEIGHT = 161;

    //Custom button state
    @Unique private int buttonX;
    @Unique private int buttonY;
    @Unique private static final int BUTTON_WIDTH = 70;
    @Unique private static final int BUTTON_HEIGHT = 12;
    @Unique private boolean buttonHovered = false;

    protected SummaryTeamAnalyzerMixin(class_2561 title) {
        super(title);
    }

    /**
     * Calculate button position after init (fields are populated by then).
     */
    @Inject(method = "init", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // Centers the fixed 331x161 GUI in the window; the button is placed relative to that
        // origin.
        int baseX = (this.field_22789 - BASE_WIDTH) / 2;
        int baseY = (this.field_22790 - BASE_HEIGHT) / 2;
        //Button is fixed at bottom right of the GUI
        //GUI window x=0,y=0 relative to GUI, bottom edge at BASE_HEIGHT=161
        this.buttonX = baseX + 216 + 7;
        this.buttonY = baseY + 140;
    }

    /**
     * Render the Team Analyzer button after the screen has rendered.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("RETURN"), remap = true)
    private void onRenderPost(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        int baseX = (this.field_22789 - BASE_WIDTH) / 2;
        int baseY = (this.field_22790 - BASE_HEIGHT) / 2;

        //Recompute the button position every frame
        this.buttonX = baseX + 220;
        // Recalculated every frame so that the button and hit box follow a resize without a new
        // init.
        this.buttonY = baseY + 139;

        //Update hover state
        buttonHovered = mouseX >= buttonX && mouseX <= buttonX + BUTTON_WIDTH
                && mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT;

        //Draw button background (semi-transparent)
        int bgColor = buttonHovered ? 0xDD3366AA : 0xCC224488;
        graphics.method_25294(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, bgColor);

        //Draw border (1px)
        int borderColor = buttonHovered ? 0xFF66AAFF : 0xFF4488CC;
        // Four 1-pixel strips are drawn on top of the background, inside its bounds.
        graphics.method_25294(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + 1, borderColor);
        graphics.method_25294(buttonX, buttonY + BUTTON_HEIGHT - 1, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, borderColor);
        graphics.method_25294(buttonX, buttonY, buttonX + 1, buttonY + BUTTON_HEIGHT, borderColor);
        graphics.method_25294(buttonX + BUTTON_WIDTH - 1, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, borderColor);

        //Draw text
        String text = "Analyze";
        int textWidth = this.field_22793.method_1727(text);
        int textX = buttonX + (BUTTON_WIDTH - textWidth) / 2;
        int textY = buttonY + 2;
        int textColor = buttonHovered ? 0xFFFFFF : 0xDDDDDD;
        graphics.method_51433(this.field_22793, text, textX, textY, textColor, true);
    }

    /**
     * Handle clicks on the custom button.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks use the hover state from the last render, not these coordinates, so a click
        // before any frame is drawn does nothing.
        if (button == 0 && buttonHovered) {
            openTeamAnalyzer();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Unique
    private void openTeamAnalyzer() {
        try {
            //Get the party directly from the Summary class via reflection (fallback to selectedPokemon)
            List<Pokemon> partyList = getPartyList();

            // With an empty party nothing opens. Passing this screen lets the analyzer return to
            // it.
            if (partyList != null && !partyList.isEmpty()) {
                class_310 mc = class_310.method_1551();
                mc.method_1507(new TeamAnalyzerScreen(this, partyList));
            }
        } catch (Exception e) {
            //Silently fail
        }
    }

    /**
     * Get the party list from the Summary class using reflection.
     */
    @Unique
    private List<Pokemon> getPartyList() {
        try {
            //Get the party field from Summary
            Field partyField = Summary.class.getDeclaredField("party");
            partyField.setAccessible(true);
            // Unchecked cast: a field of another List type throws here and falls into the
            // single-Pokémon fallback. Null slots are removed so the analyzer only receives real
            // Pokémon.
            ArrayList<Pokemon> party = (ArrayList<Pokemon>) partyField.get(this);

            List<Pokemon> validPokemon = new ArrayList<>();
            for (Pokemon p : party) {
                if (p != null) {
                    validPokemon.add(p);
                }
            }

            return validPokemon;
        } catch (Exception e) {
            //Fallback
            if (selectedPokemon != null) {
                List<Pokemon> fallback = new ArrayList<>();
                fallback.add(selectedPokemon);
                return fallback;
            }
            return new ArrayList<>();
        }
    }
}
