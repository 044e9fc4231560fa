/*
 * Plays summary-screen sessions through Game and checks the frame lines the info tab prints.
 * Hovering a row draws a tooltip that starts with a one-pixel fill in the row's colour, so each
 * tooltip check finds that fill and reads the texts drawn after it. The other tests match exact
 * "text" and "texture" lines, so moving a row, changing a colour or an icon offset in the drawing
 * code makes them fail.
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

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The summary's info tab: tooltips, colours and weakness icons (the panel's top left is at 74,54).
 */
class InfoTabTest {
    /**
     * Bug and grass give two x4 types and four x2 types, enough to fill the icon row past its
     * limit; no dex, level or moves are needed for that.
     */
    private static final String PARASECT = "{'species': 'Parasect', 'types': ['bug', 'grass'], 'ot': 'Ash',"
            + "'nature': {'name': 'Calm'}, 'ability': 'Dry Skin'}";

    @Test
    void hoveredRowsShowTheirTooltipsOnlyOnTheInfoTab() throws Exception {
        // Frames 0 to 3 hover the dex, type, nature and ability rows, whose texts sit at y 84, 99,
        // 129 and 144; frame 4 hovers the ability row again after the click at 200,58 switches to
        // the moves tab.
        List<List<String>> frames = Game.frames(Game.session(BULBASAUR, open(0),
                at("mouse", 200, 85), FRAME, at("mouse", 200, 100), FRAME, at("mouse", 200, 130), FRAME,
                at("mouse", 200, 145), FRAME, at("click", 200, 58), at("mouse", 200, 145), FRAME));

        // Each tooltip's top border in its row's colour, then its lines
        assertEquals(List.of("#0001 - ", "Bulbasaur", "Generation I"),
                Game.textsAfter(frames.get(0), "fill 209,84 321,85 #FFFF5555"));
        // Grass/poison has no x4 or immune types, so only the x2, x½ and x¼ groups appear, each as
        // a heading text followed by one joined list.
        assertEquals(List.of("Type Matchups", "x2: ", "Fire, Ice, Flying, Psychic", "x½: ",
                "Water, Electric, Fighting, Fairy", "x¼: ", "Grass"),
                Game.textsAfter(frames.get(1), "fill 209,99 435,100 #FF55FFFF"));
        assertEquals(List.of("Modest", " Nature", "+Sp. Atk", "-Attack"),
                Game.textsAfter(frames.get(2), "fill 209,129 297,130 #FFFFFF00"));
        assertEquals(List.of("Chlorophyll ", "(H)", "---", "Hidden Ability:", "  • Chlorophyll",
                "Regular Abilities:", "  • Overgrow"), Game.textsAfter(frames.get(3), "fill 209,144 327,145 #FFFFAA00"));
        // The moves tab: the same spot draws no info tooltip
        assertFalse(frames.get(4).stream().anyMatch(line -> line.contains("Chlorophyll") || line.contains("#FFFFAA00")));
    }

    @Test
    void infoTabValuesAreColouredAndTheHiddenAbilityMarked() throws Exception {
        List<List<String>> frames = Game.frames(Game.session(BULBASAUR + "," + CHARMANDER,
                open(0), FRAME, open(1), FRAME));
        List<String> bulbasaur = frames.get(0);
        List<String> charmander = frames.get(1);

        assertTrue(bulbasaur.contains("text 209,144 #FFAA00 \"Chlorophyll\""));
        assertTrue(bulbasaur.contains("text 196,147 #FF55FF \"(H) \""));
        assertTrue(bulbasaur.contains("text 209,129 #FFFF00 \"Modest\""));
        assertTrue(bulbasaur.contains("text 209,114 #55FF55 \"Ash\""));
        // The species name takes the primary type's colour, the same as the "Grass" text on the
        // type row.
        assertTrue(bulbasaur.contains("text 159,69 #78C850 \"Bulbasaur\""));
        assertTrue(bulbasaur.contains("text 209,84 #55FFFF \"0001\""));
        assertTrue(bulbasaur.contains("text 209,99 #78C850 \"Grass\""));
        assertTrue(bulbasaur.contains("text 245,99 #A040A0 \"Poison\""));
        // The same name drawn outside InfoWidget keeps its own colour
        assertTrue(bulbasaur.contains("text 80,58 #FFFFFF \"Bulbasaur\""));

        // A regular ability is drawn in another colour than the hidden Chlorophyll above, and gets
        // no marker.
        assertTrue(charmander.contains("text 209,144 #CC99FF \"Blaze\""));
        assertFalse(charmander.stream().anyMatch(line -> line.contains("(H)")));
        assertTrue(charmander.contains("text 209,99 #F08030 \"Fire\""));
        assertTrue(charmander.contains("text 159,69 #F08030 \"Charmander\""));
    }

    @Test
    void weaknessIconsAreDrawnForEachX4AndX2Weakness() throws Exception {
        List<List<String>> frames = Game.frames(Game.session(BULBASAUR + "," + PARASECT,
                open(0), FRAME, open(1), FRAME));
        // Each icon is 9 pixels square at y 203; the last number is the icon's u offset in the
        // strip.
        String icons = "texture %d,203 %d,212 cobblemon:textures/gui/types_small.png uv %d,0";

        // Fire, ice, flying and psychic, at their icon offsets in the strip
        assertTrue(frames.get(0).contains("text 80,204 #FF5555 \"x2:\""));
        // Icons start 19 pixels after the "x2:" label at x 80 and follow every 10 pixels: 99, 109,
        // 119, 129.
        assertEquals(List.of(String.format(icons, 99, 108, 18), String.format(icons, 109, 118, 90),
                String.format(icons, 119, 128, 162), String.format(icons, 129, 138, 180)),
                frames.get(0).stream().filter(line -> line.startsWith("texture")).toList());

        // x4 fire and flying, then x2 until the row reaches the panel's info column
        assertTrue(frames.get(1).contains("text 80,204 #AA0000 \"x4:\""));
        // The x2 label sits at 121, just after the last x4 icon ends at 118; its first icon again
        // starts 19 pixels later, at 140, and the row holds only that one of Parasect's four x2
        // types.
        assertTrue(frames.get(1).contains("text 121,204 #FF5555 \"x2:\""));
        assertEquals(List.of(String.format(icons, 99, 108, 18), String.format(icons, 109, 118, 162),
                String.format(icons, 140, 149, 90)),
                frames.get(1).stream().filter(line -> line.startsWith("texture")).toList());
    }
}
