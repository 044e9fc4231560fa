/*
 * Hooks both ends of InfoWidget.renderWidget. At the start it computes and caches the ability
 * name, hidden-ability flag, nature, OT name, species name, primary type color and dex number,
 * then publishes them to AbilityRenderContext so DrawScaledTextMixin can color matching text while
 * the widget draws. At the end it draws a small "(H)" marker for hidden abilities and clears the
 * context. The publish must happen before the original body draws its text, and the clear after
 * it, so that only text drawn inside this render is matched. The hidden check reads the form's
 * ability pool through reflection.
 */
package party.extras.mixin;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.client.gui.summary.widgets.SoundlessWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.info.InfoWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.AbilityRenderContext;

/**
 * Mixin that provides the Info widget's ability, nature, OT, species and dex number
 * to AbilityRenderContext for text coloring.
 * Adds "(H)" indicator for Hidden Abilities.
 */
@Mixin(value = InfoWidget.class, remap = false)
public abstract class InfoWidgetMixin extends SoundlessWidget {

    /**
     * The target's own Pokemon, read through the shadow; this class never assigns it.
     */
    @Shadow @Final
    private Pokemon pokemon;

    /**
     * Exists only so the class compiles against SoundlessWidget's constructor.
     */
    protected InfoWidgetMixin(int pX, int pY, int pWidth, int pHeight, class_2561 message) {
        super(pX, pY, pWidth, pHeight, message);
    }

    // Cache values for performance
    @Unique
    private Boolean cachedIsHidden = null;
    /**
     * Each cached field is filled once it can be computed and is never reset here, so the values
     * stay fixed for the life of this widget instance.
     */
    @Unique
    private String cachedAbilityName = null;
    @Unique
    private String cachedNatureName = null;
    @Unique
    private String cachedOTName = null;
    @Unique
    private String cachedSpeciesName = null;
    @Unique
    private Integer cachedPrimaryTypeColor = null;
    @Unique
    private String cachedDexNumber = null;

    /**
     * Set ability context at the START of rendering for type coloring
     */
    @Inject(method = "renderWidget", at = @At("HEAD"), remap = true)
    private void onRenderStart(class_332 context, int pMouseX, int pMouseY, float pPartialTicks, CallbackInfo ci) {
        try {
            // Lazy initialization - compute once and cache
            if (this.cachedIsHidden == null || this.cachedAbilityName == null) {
                // While the ability name stays null, for example for a Pokemon without an ability,
                // this branch runs again on every frame and the hidden check is repeated.
                this.cachedIsHidden = checkIfHiddenAbility();
                if (this.pokemon != null && this.pokemon.getAbility() != null) {
                    // Resolved to a plain string so it can be compared exactly with the text that
                    // drawScaledText receives.
                    this.cachedAbilityName = class_2561.method_43471(this.pokemon.getAbility().getDisplayName()).getString();
                }
            }

            // Cache Nature
            if (this.cachedNatureName == null && this.pokemon != null && this.pokemon.getNature() != null) {
                this.cachedNatureName = class_2561.method_43471(this.pokemon.getNature().getDisplayName()).getString();
            }

            // Cache Original Trainer
            if (this.cachedOTName == null && this.pokemon != null) {
                String otName = this.pokemon.getOriginalTrainerName();
                if (otName != null && !otName.isEmpty()) {
                    this.cachedOTName = otName;
                } else if (this.pokemon.getOriginalTrainer() != null) {
                    // Fallback when no trainer name is stored: the first 15 characters of the
                    // trainer object's string plus "...". For example, a 36-character string
                    // becomes 15 characters followed by "...".
                    this.cachedOTName = this.pokemon.getOriginalTrainer().toString().substring(0, 15) + "...";
                }
            }

            // Cache Species Name & Primary Type Color for Header
            if ((this.cachedSpeciesName == null || this.cachedPrimaryTypeColor == null) && this.pokemon != null && this.pokemon.getSpecies() != null) {
                // The species name and type color are recomputed together whenever either one is
                // still null.
                this.cachedSpeciesName = this.pokemon.getSpecies().getTranslatedName().getString();

                // Use getPrimaryType() to ensure consistency with Ability titles
                this.cachedPrimaryTypeColor = this.pokemon.getPrimaryType().getHue();
            }

            // Cache Dex Number (Zero-padded, e.g. "0025")
            if (this.cachedDexNumber == null && this.pokemon != null && this.pokemon.getSpecies() != null) {
                // %04d pads to four digits: 25 becomes "0025" and 1025 stays "1025". Larger
                // numbers are not truncated.
                this.cachedDexNumber = String.format("%04d", this.pokemon.getSpecies().getNationalPokedexNumber());
            }

            // Republished every frame, even from cache, because clear() at the end of the previous
            // render wiped the context.
            AbilityRenderContext.setAbility(this.cachedAbilityName, this.cachedIsHidden);
            AbilityRenderContext.setNature(this.cachedNatureName);
            AbilityRenderContext.setOT(this.cachedOTName);
            AbilityRenderContext.setSpecies(this.cachedSpeciesName, this.cachedPrimaryTypeColor);
            AbilityRenderContext.setDexNumber(this.cachedDexNumber);
        } catch (Exception e) {
            // Silently fail
        }
    }

    /**
     * Add "(H)" indicator at the END of rendering (on top)
     */
    @Inject(method = "renderWidget", at = @At("RETURN"), remap = true)
    private void onRenderEnd(class_332 context, int pMouseX, int pMouseY, float pPartialTicks, CallbackInfo ci) {
        try {
            // Add "(H)" indicator for hidden abilities
            if (this.cachedIsHidden == null) {
                // Covers the case where the start hook threw before the flag was cached.
                this.cachedIsHidden = checkIfHiddenAbility();
            }

            if (this.cachedIsHidden) {
                // Position for "(H)" - same row as ability
                int abilityRowY = this.method_46427() + 75 + 6;
                int hIndicatorX = this.method_46426() + 45; // To the left of the ability name

                class_2561 hIndicator = class_2561.method_43470("(H) ")
                    .method_27692(class_124.field_1076);

                // Render small
                class_4587 pose = context.method_51448();
                // Pushing before and popping after keeps the half-scale from affecting anything
                // drawn later.
                pose.method_22903();
                float scale = 0.5F;
                pose.method_22905(scale, scale, 1.0F);

                // Under a 0.5 scale every coordinate is halved, so positions are doubled first.
                // For example, x = 100 becomes 200 in scaled space, which lands at 100 on screen.
                float invScale = 1.0F / scale;
                context.method_51439(class_310.method_1551().field_1772, hIndicator,
                        (int)(hIndicatorX * invScale), (int)(abilityRowY * invScale), 0xFFFFFF, true);

                pose.method_22909();
            }

            // Runs after the marker is drawn, so text drawn outside this widget's render does not
            // match the published values.
            AbilityRenderContext.clear();
        } catch (Exception e) {
            // Silently fail
        }
    }


    /**
     * Compares the current ability's template name with each potential ability in the form's pool.
     * The first entry with the same name decides the result: true if it is a HiddenAbility,
     * otherwise false. It also returns false when there is no ability, no entry matches, or the
     * reflective lookup or any other step throws.
     */
    @Unique
    private boolean checkIfHiddenAbility() {
        try {
            if (this.pokemon == null || this.pokemon.getAbility() == null) return false;

            String currentAbilityName = this.pokemon.getAbility().getTemplate().getName();
            Object abilityPool = this.pokemon.getForm().getAbilities();

            // Reflection to get mapping
            Method getMappingMethod = abilityPool.getClass().getMethod("getMapping");
            Map<Priority, List<PotentialAbility>> mapping =
                    (Map<Priority, List<PotentialAbility>>) getMappingMethod.invoke(abilityPool);

            // Iterate to find if the CURRENT TEMPLATE NAME is associated with a HiddenAbility
            for (Map.Entry<Priority, List<PotentialAbility>> entry : mapping.entrySet()) {
                for (PotentialAbility potential : entry.getValue()) {
                    // Check by template name
                    if (potential.getTemplate().getName().equals(currentAbilityName)) {
                        if (potential instanceof HiddenAbility) {
                            return true;
                        }
                        // Found the match and it's NOT a hidden ability
                        return false;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
