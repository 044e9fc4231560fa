/*
 * Checks the team analysis two ways: through sessions that open the analyzer screen from the
 * summary's "Analyze" button and read its printed frames, and by calling TeamAnalyzer.analyze
 * directly on parties parsed from the same JSON. The direct tests pin the rules: type products per
 * member, what counts as shared, the suggestion thresholds, and how unreadable move sets and an
 * empty party are handled.
 */
package party.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static party.extras.Game.BULBASAUR;
import static party.extras.Game.CHARMANDER;
import static party.extras.Game.FRAME;
import static party.extras.Game.at;
import static party.extras.Game.open;

import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.standin.SessionRunner;

import org.junit.jupiter.api.Test;

import party.extras.cobblemon.client.gui.TeamAnalysis;
import party.extras.cobblemon.client.gui.TeamAnalyzer;

/**
 * The "Analyze" button, the team analyzer screen, and the analysis it shows.
 */
class TeamAnalyzerTest {
    private static final String PIDGEY = "{'species': 'Pidgey', 'types': ['normal', 'flying'], 'ot': 'Ash',"
            + "'nature': {'name': 'Calm'}, 'ability': 'Keen Eye', 'moves': ['Gust', 'Sand Attack']}";
    private static final String SQUIRTLE = "{'species': 'Squirtle', 'types': ['water'], 'ot': 'Ash',"
            + "'nature': {'name': 'Calm'}, 'ability': 'Torrent', 'moves': ['Water Gun', 'Tackle']}";
    /**
     * One notch down over the analyzer's body, repeated below to scroll it.
     */
    private static final String DOWN = at("scroll", 200, 150);

    @Test
    void analyzeButtonOpensTheAnalysisOfThePartyAndReturnsToTheSummary() throws Exception {
        // Frames 0 and 1 show the button idle and hovered; the click opens the analyzer, and the
        // upward notch at 115,201 tests the top stop while leaving the mouse over the Rock entry
        // for frame 2's tooltip.
        List<String> actions = new ArrayList<>(List.of(open(0), at("mouse", 200, 150), FRAME, at("mouse", 320, 198),
                FRAME, at("click", 320, 198), "{'do': 'scroll', 'x': 115, 'y': 201, 'amount': 1}", FRAME));
        // repeat() joins the notches with no commas; replacing "}{" with "},{" makes them separate
        // array entries. Twelve notches give frame 3, twenty more reach the end for frame 4, then
        // frames 5 to 7 go back to the summary by key, switch to the moves tab, and reopen and
        // leave the analyzer by an outside click.
        actions.addAll(List.of(DOWN.repeat(12).replace("}{", "},{"), FRAME, DOWN.repeat(20).replace("}{", "},{"), at("mouse", 110, 5), FRAME,
                "{'do': 'key', 'code': 256}", FRAME, at("click", 200, 58), FRAME,
                at("mouse", 320, 198), at("click", 320, 198), at("click", 50, 50), FRAME));
        // The "null" entry is an empty slot, so five entries make a party of four.
        List<List<String>> frames = Game.frames(Game.session(String.join(",", BULBASAUR, CHARMANDER, "null",
                PIDGEY, SQUIRTLE), actions.toArray(new String[0])));

        assertTrue(frames.get(0).contains("text 308,195 #DDDDDD \"Analyze\""));
        // Hovering adds a fill behind the label and changes its colour.
        assertTrue(frames.get(1).contains("fill 294,193 364,205 #DD3366AA"));
        assertTrue(frames.get(1).contains("text 308,195 #FFFFFF \"Analyze\""));

        // The party without its empty slot; the wheel up stops at the top
        List<String> analysis = frames.get(2);
        assertTrue(analysis.contains("text 108,67 #FFFF55 bold \"Team Overview\""));
        assertTrue(analysis.contains("text 162,79 #FFFFFF \"4/6\""));
        assertEquals(List.of("Types: ", "Grass, Poison, Fire, Normal,", "Flying, Water"),
                Game.texts(analysis, 100, 89, 380, 109));
        // Coverage of damaging moves only: the status Sand Attack would hit Electric and Poison
        assertEquals(List.of("No SE vs: ", "Normal", ", ", "Electric", ", ", "Poison", ","),
                Game.texts(analysis, 100, 149, 380, 150));
        // Each shared type is followed by its count; Rock's two are Charmander (fire) and Pidgey
        // (flying).
        assertEquals(List.of("Rock ", "Electric ", "Ice "), Game.texts(analysis, 100, 199, 125, 220));
        assertTrue(analysis.contains("text 138,199 #AAAAAA \"(2 weak)\""));
        // The tooltip names each member by nickname when it has one, so Charmander appears as
        // "Char".
        assertEquals(List.of("Weak to Rock:", "• Char", "• Pidgey"),
                Game.textsAfter(analysis, "fill 123,194 225,234 #FF222222"));

        assertEquals(List.of("Immune: ", "Ghost", ", ", "Ground", "Resist: ", "Steel", ", ", "Bug", ", ", "Grass",
                ", ", "Fire", ", ", "Ice", ","), Game.texts(frames.get(3), 100, 129, 380, 140));
        assertEquals(List.of("Suggestions", "• Your team lacks coverage against many",
                "types. Consider diversifying move types.", "• Team has only 4 Pokemon. Consider",
                "filling remaining slots."), Game.texts(frames.get(3), 100, 167, 380, 210));
        // Scrolled as far as it goes: 200 pixels; Rock's line, scrolled out of sight, shows no tooltip
        assertTrue(frames.get(4).contains("text 108,87 #FF55FF bold \"Suggestions\""));
        assertTrue(frames.get(4).stream().noneMatch(line -> line.contains("Weak to")));

        // Esc brings back the summary, which still works; so does a click outside the panel
        assertTrue(frames.get(5).contains("text 209,144 #FFAA00 \"Chlorophyll\""));
        assertTrue(frames.get(6).contains("text 155,71 #FFFFFF \"Tackle\""));
        assertTrue(frames.get(7).contains("text 155,71 #FFFFFF \"Tackle\""));
        assertTrue(frames.get(7).contains("text 308,195 #DDDDDD \"Analyze\""));
    }

    /**
     * Parsing with the MOVES table lets move names such as Ember resolve to templates with a type
     * and power.
     */
    private static List<Pokemon> party(String... pokemon) {
        return SessionRunner.readParty(JsonParser.parseString("{" + Game.MOVES + ", 'party': ["
                + String.join(",", pokemon) + "]}").getAsJsonObject());
    }

    /**
     * Each such member knows only Ember, so these parties always cover grass, ice, bug and steel.
     */
    private static String typed(String... types) {
        return "{'species': 'Test', 'types': ['" + String.join("', '", types) + "'], 'moves': ['Ember']}";
    }

    @Test
    void aZeroProductIsAnImmunityAndTwoTimesAHalfIsNeutral() {
        // Steel is weak to ground but flying is immune, so the product is 0: ground is an
        // immunity, not a shared weak type.
        TeamAnalysis skarmory = TeamAnalyzer.analyze(party(typed("steel", "flying"), typed("steel", "flying")));
        assertEquals(Set.of("poison", "ground"), skarmory.teamImmunities);
        assertFalse(skarmory.sharedWeaknesses.containsKey("ground"));

        // For grass/water, fire gives 2 × ½ = 1 and drops out; bug gives 2 × 1 and water ½ × ½,
        // each counted for both members.
        TeamAnalysis lotad = TeamAnalyzer.analyze(party(typed("grass", "water"), typed("grass", "water")));
        assertFalse(lotad.sharedWeaknesses.containsKey("fire"));
        assertFalse(lotad.sharedResistances.containsKey("fire"));
        assertEquals(2, lotad.sharedWeaknesses.get("bug"));
        assertEquals(2, lotad.sharedResistances.get("water"));
    }

    @Test
    void onlyWhatTwoOrMoreShareIsReported() {
        // Fire and water have no weak type in common, while both resist fire, ice and steel.
        TeamAnalysis analysis = TeamAnalyzer.analyze(party(typed("fire"), typed("water")));

        assertEquals(Map.of(), analysis.sharedWeaknesses);
        assertEquals(Set.of("fire", "ice", "steel"), analysis.sharedResistances.keySet());
    }

    @Test
    void suggestionsFollowTheCountsTheTeamSizeAndItsTypes() {
        String fire = typed("fire");
        // Four of one type trips the critical line for water, a party below six, low diversity and
        // missing coverage at once.
        List<String> four = TeamAnalyzer.analyze(party(fire, fire, fire, fire)).suggestions;
        assertTrue(four.contains("Critical: 4 Pokemon weak to Water! Consider adding a resist."), four.toString());
        assertTrue(four.contains("Team has only 4 Pokemon. Consider filling remaining slots."));
        assertTrue(four.contains("Low type diversity. Consider adding Pokemon with different types."));
        assertTrue(four.contains("Your team lacks coverage against many types. Consider diversifying move types."));

        // Three members weak to one type give a warning instead of the critical line.
        assertTrue(TeamAnalyzer.analyze(party(fire, fire, fire)).suggestions
                .contains("Warning: 3 Pokemon weak to Water."));

        List<String> six = TeamAnalyzer.analyze(party(typed("fire"), typed("water"), typed("grass"),
                typed("ground"), typed("flying"), typed("steel"))).suggestions;
        assertTrue(six.stream().noneMatch(s -> s.startsWith("Team has only") || s.startsWith("Low type")), six.toString());
    }

    @Test
    void anEmptyPartyGetsOnlyItsOwnSuggestion() {
        // An empty party stops at its own suggestion, with none about size or coverage.
        TeamAnalysis analysis = TeamAnalyzer.analyze(List.of());

        assertEquals(List.of("No Pokemon in party!"), analysis.suggestions);
        assertEquals(0, analysis.pokemonCount);
    }

    @Test
    void movesThatCannotBeReadAddNoCoverageButTheTypesCount() {
        Pokemon unreadable = new Pokemon() {
            @Override
            public MoveSet getMoveSet() {
                return null;
            }
        };
        // The water type is borrowed from a parsed member; the second type is left null.
        unreadable.setTypes(party(typed("water")).get(0).getPrimaryType(), null);

        TeamAnalysis alone = TeamAnalyzer.analyze(List.of(unreadable));
        // With no readable moves nothing is covered, so all 18 types are missing, yet the member's
        // type still counts.
        assertEquals(18, alone.missingCoverage.size());
        assertEquals(Set.of("water"), alone.teamTypes);

        // Ember's targets, from the Pokemon whose moves can be read
        TeamAnalysis both = TeamAnalyzer.analyze(List.of(unreadable, party(typed("fire")).get(0)));
        assertEquals(Set.of("grass", "ice", "bug", "steel"), both.superEffectiveAgainst);
    }
}
