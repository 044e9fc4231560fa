/*
 * Calls the info-tab builders directly on Pokémon parsed from session JSON and compares plain
 * strings and colours. TypeMatchupResult groups attacking types by their product against both of
 * the defender's types; the dex, ability and nature builders each return component lines.
 */
package party.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.standin.SessionRunner;

import org.junit.jupiter.api.Test;

import party.extras.cobblemon.client.gui.PokemonWeaknessHelper;
import party.extras.cobblemon.client.tooltip.AbilityTooltipBuilder;
import party.extras.cobblemon.client.tooltip.DexTooltipBuilder;
import party.extras.cobblemon.client.tooltip.NatureTooltipBuilder;

/**
 * The rules behind the info tab: type products, and the dex, ability and nature tooltips.
 */
class TooltipRulesTest {
    private static Pokemon pokemon(String json) {
        return SessionRunner.readParty(JsonParser.parseString("{'party': [" + json + "]}").getAsJsonObject()).get(0);
    }

    private static List<String> strings(List<class_2561> lines) {
        // getString flattens each line with its appended parts, so pieces drawn as separate texts,
        // such as "Chlorophyll " and "(H)", come back as one string.
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void typeProductsSortIntoTheirMultipliers() {
        PokemonWeaknessHelper.TypeMatchupResult parasect =
                PokemonWeaknessHelper.getFullTypeMatchup(pokemon("{'species': 'Parasect', 'types': ['bug', 'grass']}"));
        // Fire and flying each hit bug and grass for 2 × 2 = 4.
        assertEquals(List.of("Fire", "Flying"), parasect.x4Weaknesses);
        // Lists keep a fixed type order, not alphabetical: Ice before Poison, Bug before Rock.
        assertEquals(List.of("Ice", "Poison", "Bug", "Rock"), parasect.x2Weaknesses);
        assertEquals(List.of("Water", "Electric", "Fighting"), parasect.x2Resistances);
        // Grass and ground are each resisted by both types, ½ × ½ = ¼.
        assertEquals(List.of("Grass", "Ground"), parasect.x4Resistances);
        assertEquals(List.of(), parasect.immunities);

        // Steel's immunity zeroes the product whatever the other type gives
        assertEquals(List.of("Poison", "Ground"), PokemonWeaknessHelper.getFullTypeMatchup(
                pokemon("{'species': 'Skarmory', 'types': ['steel', 'flying']}")).immunities);
    }

    @Test
    void dexTooltipNamesGenerationFormAndClassification() {
        String base = "{'species': 'Urshifu', 'dex': 892, 'types': ['fighting'], ";
        // A form of Normal adds no form line, and the gen3 label becomes the generation line.
        assertEquals(List.of("#0892 - Urshifu", "Generation III"),
                strings(DexTooltipBuilder.buildDexTooltip(pokemon(base + "'form': 'Normal', 'labels': ['gen3']}"))));
        // Here the form line comes first, then a line joining the legendary and gmax labels with "
        // • ", and gen8a as Generation VIII with "(Legends)".
        assertEquals(List.of("#0892 - Urshifu", "Single Strike Style", "Legendary Pokémon • Gigantamax Form",
                "Generation VIII (Legends)"), strings(DexTooltipBuilder.buildDexTooltip(
                pokemon(base + "'form': 'single-strike', 'labels': ['legendary', 'gmax', 'gen8a']}"))));
        // alolan_form becomes a line of its own, and gen7b is Generation VII with "(Let's Go)".
        assertEquals(List.of("#0892 - Urshifu", "Galar Crowned", "Alolan Form", "Generation VII (Let's Go)"),
                strings(DexTooltipBuilder.buildDexTooltip(
                        pokemon(base + "'form': 'galar_crowned', 'labels': ['alolan_form', 'gen7b']}"))));
    }

    @Test
    void abilityTooltipListsHiddenThenRegularWithTheCurrentOneHighlighted() {
        String bulbasaur = "{'species': 'Bulbasaur', 'types': ['grass'], 'abilities': ['Overgrow'],"
                + "'hiddenAbilities': ['Chlorophyll'], 'ability': ";
        List<class_2561> hidden = AbilityTooltipBuilder.buildAbilityTooltip(pokemon(bulbasaur + "'Chlorophyll'}"));
        assertEquals(List.of("Chlorophyll (H)", "---", "Hidden Ability:", "  • Chlorophyll", "Regular Abilities:",
                "  • Overgrow"), strings(hidden));
        // Index 3 is the hidden entry and 5 the regular one; whichever is current gets 0x55FF55,
        // the other 0xAAAAAA.
        assertEquals(0x55FF55, hidden.get(3).method_10866().getColor());
        assertEquals(0xAAAAAA, hidden.get(5).method_10866().getColor());

        List<class_2561> regular = AbilityTooltipBuilder.buildAbilityTooltip(pokemon(bulbasaur + "'Overgrow'}"));
        // A current regular ability gets no "(H)" in the title.
        assertEquals("Overgrow", regular.get(0).getString());
        assertEquals(0xAAAAAA, regular.get(3).method_10866().getColor());
        assertEquals(0x55FF55, regular.get(5).method_10866().getColor());
    }

    @Test
    void aNatureRaisingAndLoweringTheSameStatIsNeutral() {
        // Raising and lowering the same stat counts as neutral, even with stat names given.
        assertEquals(List.of("Hardy Nature", "No stat modifications"), strings(NatureTooltipBuilder.buildNatureTooltip(
                pokemon("{'species': 'Eevee', 'types': ['normal'], 'nature': {'name': 'Hardy', 'raised': 'speed',"
                        + "'lowered': 'speed'}}"))));
        assertEquals(List.of("Timid Nature", "+Speed", "-Attack"), strings(NatureTooltipBuilder.buildNatureTooltip(
                pokemon("{'species': 'Eevee', 'types': ['normal'], 'nature': {'name': 'Timid', 'raised': 'speed',"
                        + "'lowered': 'attack'}}"))));
    }
}
