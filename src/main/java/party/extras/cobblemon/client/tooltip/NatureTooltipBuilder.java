/*
 * Builds the nature tooltip: a header of the resolved nature name plus " Nature", followed by
 * either a raised-stat line and a lowered-stat line, or a single neutral line. A null nature gives
 * an empty list. No exceptions are caught here, unlike the other builders.
 */
package party.extras.cobblemon.client.tooltip;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Builds formatted tooltip components for Pokemon nature
 */
public class NatureTooltipBuilder {
    
    /**
     * Build a formatted nature tooltip with stat changes
     */
    public static List<class_2561> buildNatureTooltip(Pokemon pokemon) {
        List<class_2561> lines = new ArrayList<>();
        
        // Without a try block, any exception from the Pokemon or its nature reaches the caller.
        Nature nature = pokemon.getNature();
        if (nature == null) {
            return lines;
        }
        
        // Nature name header
        class_2561 natureName = class_2561.method_43471(nature.getDisplayName());
        // The resolved name is copied before " Nature" is appended and the header formatting
        // applied.
        lines.add(natureName.method_27661().method_27693(" Nature")
            .method_27695(class_124.field_1067, class_124.field_1054));
        
        // Stat changes
        Stat increasedStat = nature.getIncreasedStat();
        Stat decreasedStat = nature.getDecreasedStat();
        
        // A nature counts as neutral when either stat is null or both are the same stat.
        if (increasedStat != null && decreasedStat != null && !increasedStat.equals(decreasedStat)) {
            // Increased stat
            lines.add(class_2561.method_43470("+" + getStatDisplayName(increasedStat))
                .method_27692(class_124.field_1061));
            
            // Decreased stat
            lines.add(class_2561.method_43470("-" + getStatDisplayName(decreasedStat))
                .method_27692(class_124.field_1078));
        } else {
            // Neutral nature
            lines.add(class_2561.method_43470("No stat modifications")
                .method_27692(class_124.field_1080));
        }
        
        return lines;
    }
    
    /**
     * Get the display name for a stat using Cobblemon's system
     */
    private static String getStatDisplayName(Stat stat) {
        // Fallback English names are chosen by identity against the Stats constants. A different
        // stat with an empty name returns the empty string.
        if (stat == null) return "Unknown";
        String displayName = stat.getDisplayName().getString();
        
        // Fallback for empty names
        if (displayName == null || displayName.isEmpty()) {
            // Use common stat names
            if (stat == Stats.ATTACK) return "Attack";
            if (stat == Stats.DEFENCE) return "Defense";
            if (stat == Stats.SPECIAL_ATTACK) return "Sp. Attack";
            if (stat == Stats.SPECIAL_DEFENCE) return "Sp. Defense";
            if (stat == Stats.SPEED) return "Speed";
            if (stat == Stats.HP) return "HP";
        }
        
        // A null display name becomes "Unknown".
        return displayName != null ? displayName : "Unknown";
    }
}
