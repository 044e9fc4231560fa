/*
 * Builds the type-matchup tooltip from the TypeMatchupResult that
 * PokemonWeaknessHelper.getFullTypeMatchup returns. After a header, it adds one line per non-empty
 * bucket in the order x4, x2, x½, x¼, x0. Each line pairs a label with the bucket's type names
 * joined by commas. If an exception occurs, a fallback line is appended to whatever was built.
 */
package party.extras.cobblemon.client.tooltip;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import party.extras.cobblemon.client.gui.PokemonWeaknessHelper;

/**
 * Builds formatted tooltip components for Pokemon types and matchups
 */
public class TypeTooltipBuilder {
    
    /**
     * Build a formatted type matchup tooltip
     */
    public static List<class_2561> buildTypeTooltip(Pokemon pokemon) {
        // Empty buckets add no line, so a result with every bucket empty yields only the header.
        List<class_2561> tooltip = new ArrayList<>();
        
        // The helper is called before the header, so if it throws, only the fallback line is
        // returned.
        try {
            // Get type matchup data
            PokemonWeaknessHelper.TypeMatchupResult matchup = 
                PokemonWeaknessHelper.getFullTypeMatchup(pokemon);
            
            // Header
            tooltip.add(class_2561.method_43470("Type Matchups")
                .method_27695(class_124.field_1068, class_124.field_1067));
            
            // x4 Weaknesses
            if (!matchup.x4Weaknesses.isEmpty()) {
                // The label and the joined names are separate components, each with its own
                // formatting. For example, a bucket of "Ground" and "Water" gives "x4: Ground,
                // Water".
                class_5250 line = class_2561.method_43470("x4: ").method_27692(class_124.field_1079);
                line.method_10852(class_2561.method_43470(String.join(", ", matchup.x4Weaknesses))
                    .method_27692(class_124.field_1061));
                tooltip.add(line);
            }
            
            // x2 Weaknesses
            if (!matchup.x2Weaknesses.isEmpty()) {
                // The x2 label uses the same formatting as the x4 names, and its names use
                // another.
                class_5250 line = class_2561.method_43470("x2: ").method_27692(class_124.field_1061);
                line.method_10852(class_2561.method_43470(String.join(", ", matchup.x2Weaknesses))
                    .method_27692(class_124.field_1065));
                tooltip.add(line);
            }
            
            // x1/2 Resistances
            if (!matchup.x2Resistances.isEmpty()) {
                // Resistances follow the weaknesses, halves first.
                class_5250 line = class_2561.method_43470("x½: ").method_27692(class_124.field_1060);
                line.method_10852(class_2561.method_43470(String.join(", ", matchup.x2Resistances))
                    .method_27692(class_124.field_1077));
                tooltip.add(line);
            }
            
            // x1/4 Resistances
            if (!matchup.x4Resistances.isEmpty()) {
                // The x¼ label reuses the formatting of the x½ names.
                class_5250 line = class_2561.method_43470("x¼: ").method_27692(class_124.field_1077);
                line.method_10852(class_2561.method_43470(String.join(", ", matchup.x4Resistances))
                    .method_27692(class_124.field_1062));
                tooltip.add(line);
            }
            
            // Immunities
            if (!matchup.immunities.isEmpty()) {
                // Immunities are always the last line.
                class_5250 line = class_2561.method_43470("x0: ").method_27692(class_124.field_1076);
                line.method_10852(class_2561.method_43470(String.join(", ", matchup.immunities))
                    .method_27692(class_124.field_1064));
                tooltip.add(line);
            }
            
        } catch (Exception e) {
            // A failure after the header leaves earlier lines in place, with this line added after
            // them.
            tooltip.add(class_2561.method_43470("Type Info")
                .method_27692(class_124.field_1068));
        }
        
        // The list always has at least one line: the header or the fallback.
        return tooltip;
    }
}
