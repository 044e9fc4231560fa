/*
 * Builds the ability tooltip as a list of text lines: a header with the current ability's name,
 * marked "(H)" when the form's ability pool lists it as a HiddenAbility, then a separator, then a
 * hidden section and a regular section naming every ability in that pool, with the current one
 * styled apart. The pool's priority mapping is read by reflection through a getMapping method,
 * once in buildAbilityTooltip and again in isHiddenAbility. If only that read fails, the tooltip
 * stops after the separator. Any other exception gives an empty list.
 */
package party.extras.cobblemon.client.tooltip;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Builds formatted tooltip components for Pokemon abilities
 */
public class AbilityTooltipBuilder {
    
    /**
     * Build a complete ability tooltip listing all abilities, with the current one highlighted
     */
    public static List<class_2561> buildAbilityTooltip(Pokemon pokemon) {
        // The same list is returned on every path, and it is empty when there is no ability or
        // when the outer catch fires.
        List<class_2561> lines = new ArrayList<>();
        
        try {
            // Get current ability
            Ability currentAbility = pokemon.getAbility();
            if (currentAbility == null) {
                // No header is built at all, so callers get an empty list rather than a partial
                // tooltip.
                return lines; // No ability data
            }
            
            // The display name is a key that is resolved and then flattened to a plain string.
            // That string is later compared, ignoring case, with the resolved pool names to choose
            // which line is the current one.
            String currentAbilityKey = currentAbility.getDisplayName();
            class_2561 currentAbilityName = class_2561.method_43471(currentAbilityKey);
            String currentAbilityString = currentAbilityName.getString();
            
            // Check if current ability is hidden ability
            boolean isCurrentHidden = isHiddenAbility(pokemon, currentAbility);
            
            // Header with current ability
            if (isCurrentHidden) {
                // The "(H)" marker is appended as its own component so it can carry formatting
                // separate from the bold header text.
                lines.add(class_2561.method_43470(currentAbilityString + " ")
                    .method_27695(class_124.field_1067, class_124.field_1065)
                    .method_10852(class_2561.method_43470("(H)").method_27692(class_124.field_1076)));
            } else {
                lines.add(class_2561.method_43470(currentAbilityString)
                    .method_27695(class_124.field_1067, class_124.field_1065));
            }
            
            // Separator
            lines.add(class_2561.method_43470("---").method_27692(class_124.field_1063));
            
            // Collect all possible abilities
            List<String> regularAbilities = new ArrayList<>();
            // The two lists keep the order in which names are first met while walking the mapping.
            // The contains checks drop duplicates, so an ability listed under several priorities
            // appears once.
            List<String> hiddenAbilities = new ArrayList<>();
            
            try {
                // The pool is held as Object and reached by reflection. If getMapping is absent,
                // the exception is caught by the inner handler and both lists stay empty.
                Object abilityPool = pokemon.getForm().getAbilities();
                
                // Use reflection to get the mapping
                Method getMappingMethod = abilityPool.getClass().getMethod("getMapping");
                // This cast is unchecked. A mismatched element type only fails during iteration,
                // and then names already added are kept, because the inner catch swallows the
                // error.
                Map<Priority, List<PotentialAbility>> mapping = 
                    (Map<Priority, List<PotentialAbility>>) getMappingMethod.invoke(abilityPool);
                
                for (Map.Entry<Priority, List<PotentialAbility>> entry : mapping.entrySet()) {
                    List<PotentialAbility> abilities = entry.getValue();
                    
                    for (PotentialAbility potential : abilities) {
                        // Duplicates are removed by resolved display name, not by template name,
                        // so two templates that resolve to the same text merge into one entry.
                        String abilityName = class_2561.method_43471(
                            potential.getTemplate().getDisplayName()).getString();
                        
                        // Check if this ability is hidden
                        boolean isHidden = potential instanceof HiddenAbility;
                        
                        // Each list removes its own duplicates only, so a name found as both
                        // hidden and regular is listed in both sections.
                        if (isHidden) {
                            if (!hiddenAbilities.contains(abilityName)) {
                                hiddenAbilities.add(abilityName);
                            }
                        } else {
                            if (!regularAbilities.contains(abilityName)) {
                                regularAbilities.add(abilityName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // If we can't get the abilities, just show what we have
            }
            
            // Add hidden abilities section if any exist
            if (!hiddenAbilities.isEmpty()) {
                // The hidden section is always placed above the regular section, whatever order
                // the mapping gives.
                lines.add(class_2561.method_43470("Hidden Ability:").method_27692(class_124.field_1076));
                for (String ability : hiddenAbilities) {
                    // Current is matched by display text ignoring case, so a name present in both
                    // sections is highlighted in both.
                    boolean isCurrent = ability.equalsIgnoreCase(currentAbilityString);
                    class_2561 abilityLine = class_2561.method_43470("  • " + ability);
                    
                    if (isCurrent) {
                        // The line is copied and then given one formatting when it is current and
                        // another otherwise.
                        abilityLine = abilityLine.method_27661().method_27692(class_124.field_1060);
                    } else {
                        abilityLine = abilityLine.method_27661().method_27692(class_124.field_1080);
                    }
                    
                    lines.add(abilityLine);
                }
            }
            
            // Add regular abilities section
            if (!regularAbilities.isEmpty()) {
                // This section is built the same way as the hidden one, with its own heading
                // style.
                lines.add(class_2561.method_43470("Regular Abilities:").method_27692(class_124.field_1068));
                for (String ability : regularAbilities) {
                    boolean isCurrent = ability.equalsIgnoreCase(currentAbilityString);
                    class_2561 abilityLine = class_2561.method_43470("  • " + ability);
                    
                    if (isCurrent) {
                        abilityLine = abilityLine.method_27661().method_27692(class_124.field_1060);
                    } else {
                        abilityLine = abilityLine.method_27661().method_27692(class_124.field_1080);
                    }
                    
                    lines.add(abilityLine);
                }
            }
            
        } catch (Exception e) {
            // Any partly built lines are thrown away, so the caller gets either the whole tooltip
            // or an empty list.
            lines.clear(); // Return empty on error
        }
        
        return lines;
    }
    
    /**
     * Check if current ability is the hidden ability by finding it in the ability pool
     */
    private static boolean isHiddenAbility(Pokemon pokemon, Ability currentAbility) {
        // Unlike the display-text matching in buildAbilityTooltip, this compares template names.
        // Reflection or cast failures fall through to false.
        try {
            Object abilityPool = pokemon.getForm().getAbilities();
            Method getMappingMethod = abilityPool.getClass().getMethod("getMapping");
            Map<Priority, List<PotentialAbility>> mapping = 
                (Map<Priority, List<PotentialAbility>>) getMappingMethod.invoke(abilityPool);
            
            for (Map.Entry<Priority, List<PotentialAbility>> entry : mapping.entrySet()) {
                for (PotentialAbility potential : entry.getValue()) {
                    // The first pool entry whose template name matches decides the result, so the
                    // mapping's iteration order settles a name that is listed as both hidden and
                    // regular.
                    if (potential.getTemplate().getName().equals(currentAbility.getTemplate().getName())) {
                        return potential instanceof HiddenAbility;
                    }
                }
            }
        } catch (Exception e) {
            // If we can't determine, assume it's not hidden
        }
        
        // This is reached when no pool entry matches or when reading the pool threw.
        return false;
    }
}
