package party.extras.cobblemon.client.tooltip;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Builds formatted tooltip components for Pokemon moves
 */
public class MoveTooltipBuilder {

    /**
     * Build a move tooltip: name, type (marked STAB when the Pokemon shares it), power, accuracy
     * and PP
     */
    public static List<class_2561> buildTooltip(MoveTemplate move, int currentPp, int maxPp, Pokemon pokemon) {
        // Lines come in a fixed order (title, type, power, accuracy, PP), and MovesTabTest reads
        // them by position.
        List<class_2561> lines = new ArrayList<>();

        // Title
        lines.add(move.getDisplayName().method_27661()
            .method_27695(class_124.field_1067, class_124.field_1068));

        // Type in its own hue, with STAB when it is one of the Pokemon's types
        ElementalType type = move.getElementalType();
        // The type name is drawn in the type's own hue, e.g. Grass as #78C850 in the tests.
        class_5250 typeName = type.getDisplayName().method_27661();
        class_5250 typeLine = class_2561.method_43470("Type: ").method_27692(class_124.field_1080)
            .method_10852(typeName.method_10862(typeName.method_10866().method_36139(type.getHue())));
        // With no Pokemon, no STAB mark is added. A single-typed Pokemon can only match on its
        // primary type.
        if (pokemon != null && (type.equals(pokemon.getPrimaryType()) || type.equals(pokemon.getSecondaryType()))) {
            // The mark is appended as its own component, so it is drawn as a separate text after
            // the type name.
            typeLine.method_10852(class_2561.method_43470(" (STAB)").method_27692(class_124.field_1060));
        }
        lines.add(typeLine);

        // Power, "—" for status moves
        int power = (int) move.getPower();
        // Power is cast to int, and zero or less shows a dash: Growl's 0 gives "—", Vine Whip's 45
        // gives "45".
        lines.add(class_2561.method_43470("Power: ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470(power > 0 ? String.valueOf(power) : "—")
                .method_27692(class_124.field_1068)));

        // Accuracy
        lines.add(class_2561.method_43470("Accuracy: ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470((int) move.getAccuracy() + "%")
                .method_27692(class_124.field_1068)));

        // PP
        lines.add(class_2561.method_43470("PP: ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470(currentPp + "/" + maxPp).method_27692(class_124.field_1068)));

        return lines;
    }
}
