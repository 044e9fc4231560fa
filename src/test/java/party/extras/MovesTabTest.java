package party.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static party.extras.Game.BULBASAUR;
import static party.extras.Game.FRAME;
import static party.extras.Game.at;
import static party.extras.Game.open;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The summary's moves tab: move tooltips, and the move-swap list in sections.
 * The swap list's rows are 21 pixels apart from 289,78, five at a time.
 */
class MovesTabTest {
    /**
     * The same tab spot InfoTabTest clicks to leave the info tab.
     */
    private static final String MOVES_TAB = at("click", 200, 58);
    /**
     * Moving the mouse off the panel keeps move tooltips out of the frame.
     */
    private static final String AWAY = at("mouse", 330, 60);

    private static List<String> list(List<String> frame) {
        // This box covers exactly five list rows: 78 + 5 × 21 = 183.
        return Game.texts(frame, 280, 78, 400, 183);
    }

    private static List<String> moves(List<String> frame) {
        // The column of the Pokemon's current moves, with their type and PP texts.
        return Game.texts(frame, 150, 66, 280, 170);
    }

    private static long dimmed(List<String> frame) {
        // Dimmed rows are counted by their overlay colour.
        return frame.stream().filter(line -> line.endsWith("#90000000")).count();
    }

    @Test
    void hoveredMovesShowTheirTooltipInTheirTypesHue() throws Exception {
        List<List<String>> frames = Game.frames(Game.session(BULBASAUR, open(0), MOVES_TAB,
                at("mouse", 200, 100), FRAME, at("mouse", 200, 125), FRAME, at("mouse", 100, 100), FRAME));

        // The PP shows the party's 19 against the table's 25. STAB appears because Grass is
        // Bulbasaur's primary type.
        assertEquals(List.of("Vine Whip", "Type: ", "Grass", " (STAB)", "Power: ", "45", "Accuracy: ", "100%", "PP: ",
                "19/25"), Game.textsAfter(frames.get(0), "gradient 213,88 327,89 #FF78C850 -> #FF487830").subList(0, 10));
        // Growl is Normal, so there is no STAB line, and its power of 0 shows as a dash.
        assertEquals(List.of("Growl", "Type: ", "Normal", "Power: ", "—", "Accuracy: ", "100%", "PP: ", "40/40"),
                Game.textsAfter(frames.get(1), "gradient 213,113 303,114 #FFA8A878 -> #FF646448").subList(0, 9));
        // A hover outside the move rows draws no tooltip gradient.
        assertFalse(frames.get(2).stream().anyMatch(line -> line.startsWith("gradient")));
    }

    @Test
    void theSwapListIsRebuiltInSections() throws Exception {
        String down = at("scroll", 330, 100);
        // The click at y 100 picks Vine Whip, the second move, and opens its swap list. Five
        // notches then scroll that list down.
        List<List<String>> frames = Game.frames(Game.session(BULBASAUR, open(0), MOVES_TAB, at("click", 200, 100),
                AWAY, FRAME, down, down, down, down, down, AWAY, FRAME, down, AWAY, FRAME));

        // Poison Powder (level 12) is offered now; Petal Dance stays in its first section, Razor Leaf is
        // not repeated under TM Moves, and the tutor section, all repeats, gets no separator
        assertEquals(List.of("Leech Seed", "Poison Powder", "Level-Up Moves", "Razor Leaf", "Lv. 15", "Sludge",
                "Lv. 15"), list(frames.get(0)));
        assertEquals(List.of("Petal Dance", "Lv. 30", "Egg Moves", "Skull Bash", "TM Moves", "Venoshock"),
                list(frames.get(1)));
        assertEquals(List.of("Egg Moves", "Skull Bash", "TM Moves", "Venoshock", "Forget"), list(frames.get(2)));
        assertEquals(List.of(2L, 3L, 2L), frames.stream().map(MovesTabTest::dimmed).toList());
    }

    @Test
    void onlyTheMovesOfferedNowAndForgetTakeAClick() throws Exception {
        String down = at("scroll", 330, 100);
        // The clicks at y 125 (the separator) and y 146 (Razor Leaf, level 15 above Bulbasaur's
        // 12) do nothing. After six notches, y 167 is Forget. The last click at y 104 is the
        // list's second row, Leech Seed.
        List<List<String>> frames = Game.frames(Game.session(BULBASAUR, open(0), MOVES_TAB, at("click", 200, 100),
                at("click", 330, 125), at("click", 330, 146), AWAY, FRAME,
                down, down, down, down, down, down, at("click", 330, 167), AWAY, FRAME,
                at("click", 200, 100), AWAY, FRAME, at("click", 330, 104), AWAY, FRAME));

        // The separator and the dimmed Razor Leaf leave the list open
        assertTrue(frames.get(0).contains("text 289,67 #FFFFFF \"Swap Move\""));
        assertEquals(List.of("Tackle", "Normal", "PP 35/35", "Growl", "Normal", "PP 40/40"), moves(frames.get(1)));
        assertFalse(frames.get(1).contains("text 289,67 #FFFFFF \"Swap Move\""));
        // A second list for Growl, rebuilt from a clean tracker: its separator moves down a row
        assertEquals(List.of("Vine Whip", "Leech Seed", "Poison Powder", "Level-Up Moves", "Razor Leaf", "Lv. 15"),
                list(frames.get(2)));
        assertEquals(1, dimmed(frames.get(2)));
        assertEquals(List.of("Tackle", "Normal", "PP 35/35", "Leech Seed", "Grass", "PP 10/10"), moves(frames.get(3)));
    }
}
