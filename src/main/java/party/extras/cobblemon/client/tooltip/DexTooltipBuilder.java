/*
 * Builds the Pokédex tooltip lines: a header of padded dex number and species name, then optional
 * lines for form, classification tags and generation. Each optional helper catches its own errors
 * and returns null, which omits its line. The form name and the generation come from the form's
 * name and labels. An exception in the main method appends a single fallback line.
 */
package party.extras.cobblemon.client.tooltip;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Builds formatted tooltip components for Pokedex information
 */
public class DexTooltipBuilder {
    
    /**
     * Build a complete dex tooltip with number, name, classifications, and generation
     */
    public static List<class_2561> buildDexTooltip(Pokemon pokemon) {
        // Lines are added in a fixed order: header, form, classification, generation.
        List<class_2561> tooltip = new ArrayList<>();
        
        try {
            // Get data
            int dexNumber = pokemon.getSpecies().getNationalPokedexNumber();
            // The number is zero-padded to four digits, so 25 becomes "#0025". Numbers of five or
            // more digits print in full.
            String dexStr = String.format("#%04d", dexNumber);
            // capitalize lowercases everything after the first character, so "mr. mime" becomes
            // "Mr. mime".
            String speciesName = capitalize(pokemon.getSpecies().getName());
            String formName = getFormDisplayName(pokemon);
            
            // Main header: # DEX - Pokemon Name
            class_5250 header = class_2561.method_43470(dexStr + " - ")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(speciesName)
                    .method_27695(class_124.field_1068, class_124.field_1067));
            tooltip.add(header);
            
            // Form name (if not standard/normal)
            if (formName != null && !formName.isEmpty()) {
                // getFormDisplayName returns null for base forms, so those add no line.
                tooltip.add(class_2561.method_43470(formName).method_27692(class_124.field_1075));
            }
            
            // Classification (Legendary, Mythical, etc.)
            String classification = getClassification(pokemon);
            // null from getClassification means no matching labels or a failed lookup, and either
            // case skips the line.
            if (classification != null && !classification.isEmpty()) {
                tooltip.add(class_2561.method_43470(classification).method_27692(class_124.field_1076));
            }
            
            // Generation
            String generation = getGeneration(pokemon);
            if (generation != null) {
                tooltip.add(class_2561.method_43470(generation).method_27692(class_124.field_1080));
            }
            
        } catch (Exception e) {
            // The fallback is appended after any lines already added, not in their place.
            tooltip.add(class_2561.method_43470("Pokemon Info").method_27692(class_124.field_1068));
        }
        
        return tooltip;
    }
    
    /**
     * Get the form name if it's not the default form
     */
    private static String getFormDisplayName(Pokemon pokemon) {
        try {
            // The names "normal", "standard" and "default" are treated as the base form, ignoring
            // case.
            String formName = pokemon.getForm().getName();
            if (formName == null || formName.isEmpty() || 
                formName.equalsIgnoreCase("normal") || 
                formName.equalsIgnoreCase("standard") || 
                formName.equalsIgnoreCase("default")) {
                return null;
            }
            return formatFormName(formName);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Get classification tags (Legendary, Mythical, etc.)
     */
    private static String getClassification(Pokemon pokemon) {
        try {
            // Labels are matched as exact lowercase strings, so differently cased labels are not
            // recognised.
            Set<String> labels = pokemon.getForm().getLabels();
            List<String> classifications = new ArrayList<>();
            
            // Primary classifications
            if (labels.contains("legendary")) classifications.add("Legendary Pokémon");
            if (labels.contains("mythical")) classifications.add("Mythical Pokémon");
            if (labels.contains("ultra_beast")) classifications.add("Ultra Beast");
            if (labels.contains("paradox")) classifications.add("Paradox Pokémon");
            if (labels.contains("powerhouse")) classifications.add("Pseudo-Legendary");
            
            // Secondary tags
            if (labels.contains("fossil")) classifications.add("Fossil Pokémon");
            if (labels.contains("baby")) classifications.add("Baby Pokémon");
            
            // Regional forms
            if (labels.contains("alolan_form")) classifications.add("Alolan Form");
            else if (labels.contains("galarian_form")) classifications.add("Galarian Form");
            else if (labels.contains("hisuian_form")) classifications.add("Hisuian Form");
            else if (labels.contains("paldean_form")) classifications.add("Paldean Form");
            
            // Mega/Special forms
            if (labels.contains("mega")) classifications.add("Mega Evolution");
            if (labels.contains("primal")) classifications.add("Primal Reversion");
            if (labels.contains("gmax")) classifications.add("Gigantamax Form");
            
            // The tags join in a fixed order: primary, then secondary, then at most one regional
            // form (alolan before galarian, hisuian, paldean), then mega, primal and gmax. For
            // example, labels legendary and gmax give "Legendary Pokémon • Gigantamax Form".
            if (classifications.isEmpty()) return null;
            return String.join(" • ", classifications);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Get generation information
     */
    private static String getGeneration(Pokemon pokemon) {
        try {
            // The first label in the set's iteration order that yields a generation wins. If
            // several "gen" labels exist, the result depends on that order.
            Set<String> labels = pokemon.getForm().getLabels();
            
            for (String label : labels) {
                if (label.startsWith("gen")) {
                    String genNum = label.substring(3);
                    // A trailing letter picks the suffix, so "gen7b" becomes "Generation VII
                    // (Let's Go)" and "gen8a" becomes "Generation VIII (Legends)". A non-numeric
                    // stem here reaches the outer catch and ends the search with null.
                    if (genNum.endsWith("b") || genNum.endsWith("a")) {
                        String num = genNum.substring(0, genNum.length() - 1);
                        String suffix = genNum.endsWith("a") ? " (Legends)" : " (Let's Go)";
                        return "Generation " + toRoman(Integer.parseInt(num)) + suffix;
                    } else {
                        try {
                            // A plain stem such as "gen9" gives "Generation IX". A label like
                            // "generation" fails to parse here, and the loop moves on.
                            int gen = Integer.parseInt(genNum);
                            return "Generation " + toRoman(gen);
                        } catch (NumberFormatException e) {
                            // Continue checking other labels
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Convert number to Roman numeral
     */
    private static String toRoman(int num) {
        // Index 0 is never read because of the range check.
        String[] romans = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"};
        if (num >= 1 && num <= 9) {
            return romans[num];
        }
        // Values outside 1–9 come back as decimal digits, so 10 gives "10".
        return String.valueOf(num);
    }
    
    /**
     * Format form name to be user-friendly
     * All capitalized with "Style" suffix for strike forms
     */
    private static String formatFormName(String formName) {
        if (formName == null) return null;
        
        // Replace underscores and hyphens with spaces
        String formatted = formName.replace("_", " ").replace("-", " ");
        // Runs of separators produce empty words, which the isEmpty check skips, so no double
        // spaces appear.
        String[] words = formatted.split(" ");
        
        // Capitalize each word
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                if (result.length() > 0) result.append(" ");
                result.append(capitalize(word));
            }
        }
        
        // The strike test uses the raw name, lowercased, so "Rapid-Strike" also gets the suffix.
        String lower = formName.toLowerCase();
        
        // Special handling for strike forms - add "Style"
        if (lower.contains("strike")) {
            return result + " Style";
        }
        
        return result.toString();
    }
    
    /**
     * Capitalize first letter of string
     */
    private static String capitalize(String str) {
        // null and the empty string are returned unchanged.
        if (str == null || str.isEmpty()) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }
}
