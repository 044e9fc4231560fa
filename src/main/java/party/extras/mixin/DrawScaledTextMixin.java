/*
 * Runs at the start of Cobblemon's drawScaledText and recolors the text component passed in, based
 * on its trimmed string, before the original body draws it. Checks run in a fixed order: ability,
 * nature, OT, species and dex number values published by InfoWidgetMixin through
 * AbilityRenderContext, then a single type name, then an "a/b" dual type. The first match wins and
 * returns. Any exception is swallowed, so the text is then drawn as it was.
 */
package party.extras.mixin;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import party.extras.cobblemon.client.AbilityRenderContext;

/**
 * Mixin that colors text drawn through drawScaledText:
 * type names (single and dual), plus the ability, nature, OT, species and dex number
 * supplied by AbilityRenderContext.
 */
@Mixin(targets = "com.cobblemon.mod.common.client.render.RenderHelperKt", remap = false)
public class DrawScaledTextMixin {

    // Color constants
    @Unique
    private static final int HIDDEN_ABILITY_COLOR = 0xFFAA00; // Orange for hidden abilities
    @Unique
    private static final int REGULAR_ABILITY_COLOR = 0xCC99FF; // Light purple for regular abilities
    @Unique
    private static final int NATURE_COLOR = 0xFFFF00; // Yellow for natures
    @Unique
    private static final int OT_COLOR = 0x55FF55; // Green for Original Trainer
    @Unique
    private static final int DEX_NUMBER_COLOR = 0x55FFFF; // Aqua for Dex Number

    /**
     * Injecting at HEAD means the style changes made here are already on the component when the
     * original method goes on to draw it. The parameter list must match the target's signature for
     * the injection to apply.
     */
    @Inject(method = "drawScaledText", at = @At("HEAD"))
    private static void onDrawScaledText(class_332 context, class_2960 font, class_5250 text,
                                         Number x, Number y, float scale, Number opacity,
                                         int maxCharacterWidth, int colour, boolean centered,
                                         boolean shadow, Integer pMouseX, Integer pMouseY,
                                         CallbackInfo ci) {
        try {
            if (text == null) return;

            // Trimming lets padded labels still match. The lowercase copy is used only for type
            // lookup, because the type switch keys are lowercase.
            String textContent = text.getString().trim();
            String textLower = textContent.toLowerCase();

            // Strings over 50 characters skip every check, so long text is never recolored even if
            // it equals a context value.
            if (textContent.isEmpty() || textContent.length() > 50) return;

            // ABILITY INJECTION: Check if this text is the ability name
            String currentAbility = AbilityRenderContext.currentAbilityName;
            // Null when no widget has published context; a null value is treated the same as a
            // regular ability.
            Boolean isHidden = AbilityRenderContext.currentAbilityIsHidden;

            // An exact, case-sensitive match on the localized name. Any text drawn while the
            // context is set is recolored if it equals the ability name, not only the ability
            // label.
            if (currentAbility != null && textContent.equals(currentAbility)) {
                if (isHidden != null && isHidden) {
                    // Orange color for Hidden Abilities
                    text.method_10862(text.method_10866().method_36139(HIDDEN_ABILITY_COLOR));
                } else {
                    // Purple color for Regular Abilities
                    text.method_10862(text.method_10866().method_36139(REGULAR_ABILITY_COLOR));
                }
                // Each match returns, so earlier checks take priority. For example, an OT named
                // "Fire" gets OT_COLOR rather than the fire hue, and an ability name that equals
                // the nature gets the ability color.
                return; // Don't process type coloring for abilities
            }

            // NATURE INJECTION: Check if this text is the nature name
            String currentNature = AbilityRenderContext.currentNatureName;
            if (currentNature != null && textContent.equals(currentNature)) {
                text.method_10862(text.method_10866().method_36139(NATURE_COLOR));
                return;
            }

            // OT NAME INJECTION: Check if this text is the OT name
            String currentOT = AbilityRenderContext.currentOTName;
            if (currentOT != null && textContent.equals(currentOT)) {
                text.method_10862(text.method_10866().method_36139(OT_COLOR));
                return;
            }

            // SPECIES NAME INJECTION: Check if this text is the Species name (Header)
            String currentSpecies = AbilityRenderContext.currentSpeciesName;
            Integer primaryTypeColor = AbilityRenderContext.currentPrimaryTypeColor;
            // The species name is colored only when a primary type color was also published;
            // otherwise species text falls through to the later checks.
            if (currentSpecies != null && primaryTypeColor != null) {
                if (textContent.equals(currentSpecies)) {
                    text.method_10862(text.method_10866().method_36139(primaryTypeColor));
                    return;
                }
            }

            // DEX NUMBER INJECTION: Check if this text is the Dex Number (e.g., "0025")
            String currentDexNumber = AbilityRenderContext.currentDexNumber;
            // The published value is zero-padded, so "0025" matches but a drawn "25" does not.
            if (currentDexNumber != null && textContent.equals(currentDexNumber)) {
                text.method_10862(text.method_10866().method_36139(DEX_NUMBER_COLOR));
                return;
            }

            // TYPE COLORING: Check if this text is a type name
            ElementalType matchedType = getTypeForText(textLower);
            if (matchedType != null) {
                // The type's hue is used directly as the RGB text color.
                int typeColor = matchedType.getHue();
                text.method_10862(text.method_10866().method_36139(typeColor));
                return;
            }

            // Handle Dual Types
            if (textLower.contains("/")) {
                // The lowercase and original strings are split the same way, so index 0 and index
                // 1 refer to the same part in both arrays.
                String[] typesLower = textLower.split("/");
                String[] typesOriginal = textContent.split("/");

                // Only exactly two parts qualify. For example, "Fire / Flying" gives "fire " and "
                // flying", which trim to two known types. "fire/" splits to a single element and
                // is skipped.
                if (typesLower.length == 2) {
                    String type1Name = typesLower[0].trim();
                    String type2Name = typesLower[1].trim();

                    ElementalType eleType1 = getTypeForText(type1Name);
                    ElementalType eleType2 = getTypeForText(type2Name);

                    // If both parts are known types, the component is rebuilt with both colors. If
                    // only the first is known, the whole text gets its hue. If only the second is
                    // known, nothing changes.
                    if (eleType1 != null && eleType2 != null) {
                        rebuildDualTypeComponent(text, typesOriginal[0], typesOriginal[1], eleType1, eleType2);
                    } else if (eleType1 != null) {
                        int typeColor = eleType1.getHue();
                        text.method_10862(text.method_10866().method_36139(typeColor));
                    }
                }
            }
        } catch (Exception e) {
            // Silently fail
        }
    }

    /**
     * When the component has at least two siblings, the root takes the first type's hue. Each
     * mutable sibling whose own trimmed, lowercased string is a type name then takes that type's
     * hue. With fewer siblings, the whole component takes the first type's hue. Siblings that are
     * not type names, such as a "/" part, keep their style.
     */
    @Unique
    private static void rebuildDualTypeComponent(class_5250 text, String type1, String type2,
                                                  ElementalType eleType1, ElementalType eleType2) {
        try {
            class_2583 baseStyle = text.method_10866();
            List<class_2561> existingSiblings = text.method_10855();

            // A plain single-string "Fire/Flying" has no siblings, so it lands in the else branch
            // and gets only the first type's color.
            if (existingSiblings.size() >= 2) {
                text.method_10862(baseStyle.method_36139(eleType1.getHue()));

                for (int i = 0; i < existingSiblings.size(); i++) {
                    class_2561 sibling = existingSiblings.get(i);

                    if (sibling instanceof class_5250) {
                        class_5250 mutableSibling = (class_5250) sibling;
                        String siblingText = mutableSibling.getString().toLowerCase().trim();
                        ElementalType siblingType = getTypeForText(siblingText);

                        if (siblingType != null) {
                            mutableSibling.method_10862(mutableSibling.method_10866().method_36139(siblingType.getHue()));
                        }
                    }
                }
            } else {
                text.method_10862(baseStyle.method_36139(eleType1.getHue()));
            }
        } catch (Exception e) {
            // Silently fail
        }
    }

    /**
     * Maps exactly the 18 lowercase English type names. Any other string, including localized
     * names or text with different casing or spacing, returns null, so callers lowercase and trim
     * first.
     */
    @Unique
    private static ElementalType getTypeForText(String textContent) {
        // Map lowercase type names to Cobblemon's elemental types
        switch (textContent) {
            case "water": return ElementalTypes.INSTANCE.getWATER();
            case "fire": return ElementalTypes.INSTANCE.getFIRE();
            case "grass": return ElementalTypes.INSTANCE.getGRASS();
            case "electric": return ElementalTypes.INSTANCE.getELECTRIC();
            case "ice": return ElementalTypes.INSTANCE.getICE();
            case "fighting": return ElementalTypes.INSTANCE.getFIGHTING();
            case "poison": return ElementalTypes.INSTANCE.getPOISON();
            case "ground": return ElementalTypes.INSTANCE.getGROUND();
            case "flying": return ElementalTypes.INSTANCE.getFLYING();
            case "psychic": return ElementalTypes.INSTANCE.getPSYCHIC();
            case "bug": return ElementalTypes.INSTANCE.getBUG();
            case "rock": return ElementalTypes.INSTANCE.getROCK();
            case "ghost": return ElementalTypes.INSTANCE.getGHOST();
            case "dragon": return ElementalTypes.INSTANCE.getDRAGON();
            case "dark": return ElementalTypes.INSTANCE.getDARK();
            case "steel": return ElementalTypes.INSTANCE.getSTEEL();
            case "fairy": return ElementalTypes.INSTANCE.getFAIRY();
            case "normal": return ElementalTypes.INSTANCE.getNORMAL();
            default: return null;
        }
    }
}
