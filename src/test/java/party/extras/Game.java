package party.extras;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.standin.Launcher;

/**
 * Plays sessions of the stand-in game as the README's start command does (Surefire runs in the
 * game's run directory, target/run), and reads the frames it prints. Sessions are JSON in which
 * single quotes may stand for double ones.
 */
final class Game {
    /**
     * This path is relative, so it resolves against the working directory the game runs in.
     * StartTest deletes and rewrites this file.
     */
    static final Path CONFIG = Paths.get("config", "cobblemon_party_extras.json");

    /**
     * Every session carries this table so that party entries can name moves by these keys. Power 0
     * marks a status move. "pp" is the maximum, so Vine Whip at 'pp': 19 in a party entry shows as
     * 19/25.
     */
    static final String MOVES = "'moves': {"
            + "'Tackle': {'type': 'normal', 'power': 40, 'accuracy': 100, 'pp': 35},"
            + "'Growl': {'type': 'normal', 'power': 0, 'accuracy': 100, 'pp': 40},"
            + "'Vine Whip': {'type': 'grass', 'power': 45, 'accuracy': 100, 'pp': 25},"
            + "'Leech Seed': {'type': 'grass', 'power': 0, 'accuracy': 90, 'pp': 10},"
            + "'Poison Powder': {'type': 'poison', 'power': 0, 'accuracy': 75, 'pp': 35},"
            + "'Razor Leaf': {'type': 'grass', 'power': 55, 'accuracy': 95, 'pp': 25},"
            + "'Sludge': {'type': 'poison', 'power': 65, 'accuracy': 100, 'pp': 20},"
            + "'Petal Dance': {'type': 'grass', 'power': 120, 'accuracy': 100, 'pp': 10},"
            + "'Skull Bash': {'type': 'normal', 'power': 130, 'accuracy': 100, 'pp': 10},"
            + "'Venoshock': {'type': 'poison', 'power': 65, 'accuracy': 100, 'pp': 10},"
            + "'Scratch': {'type': 'normal', 'power': 40, 'accuracy': 100, 'pp': 35},"
            + "'Ember': {'type': 'fire', 'power': 40, 'accuracy': 100, 'pp': 25},"
            + "'Gust': {'type': 'flying', 'power': 40, 'accuracy': 100, 'pp': 35},"
            + "'Sand Attack': {'type': 'ground', 'power': 0, 'accuracy': 100, 'pp': 15},"
            + "'Water Gun': {'type': 'water', 'power': 40, 'accuracy': 100, 'pp': 25}}";

    /** Dual-typed, with its hidden ability, three moves and a learnset in every section but tutor. */
    static final String BULBASAUR = "{'species': 'Bulbasaur', 'dex': 1, 'labels': ['gen1'], 'level': 12,"
            + "'types': ['grass', 'poison'], 'ot': 'Ash', 'ability': 'Chlorophyll',"
            + "'nature': {'name': 'Modest', 'raised': 'special_attack', 'lowered': 'attack'},"
            + "'abilities': ['Overgrow'], 'hiddenAbilities': ['Chlorophyll'],"
            + "'moves': ['Tackle', {'name': 'Vine Whip', 'pp': 19}, 'Growl'],"
            + "'learnset': {'levelUp': {'1': ['Tackle', 'Growl'], '3': ['Vine Whip'], '9': ['Leech Seed'],"
            + "'12': ['Poison Powder'], '15': ['Razor Leaf', 'Sludge'], '30': ['Petal Dance']},"
            + "'egg': ['Skull Bash', 'Petal Dance'], 'tm': ['Venoshock', 'Razor Leaf'], 'tutor': ['Petal Dance']}}";

    /** Single-typed, nicknamed, with a regular ability. */
    static final String CHARMANDER = "{'species': 'Charmander', 'dex': 4, 'level': 10, 'types': ['fire'],"
            + "'nickname': 'Char', 'ot': 'Misty', 'nature': {'name': 'Hardy', 'raised': 'attack', 'lowered': 'attack'},"
            + "'ability': 'Blaze', 'abilities': ['Blaze'], 'hiddenAbilities': ['Solar Power'], 'moves': ['Scratch', 'Ember']}";

    /**
     * Each FRAME action makes the game print one frame, and frames() splits the output on these.
     */
    static final String FRAME = "{'do': 'frame'}";

    private Game() {
    }

    /**
     * Slots are counted from 0, so open(0) is the first party entry.
     */
    static String open(int slot) {
        return "{'do': 'open', 'slot': " + slot + "}";
    }

    /** An action at a mouse position: mouse, click or scroll (one notch down). */
    static String at(String action, int x, int y) {
        // Amount is always -1 here. A scroll up has to be written out by hand, as TeamAnalyzerTest
        // does with amount 1.
        return "{'do': '" + action + "', 'x': " + x + ", 'y': " + y + ", 'amount': -1}";
    }

    static String session(String party, String... actions) {
        // Actions are joined with commas into one JSON array. Each string must therefore be a
        // single JSON object.
        return "{" + MOVES + ", 'party': [" + party + "], 'actions': [" + String.join(",", actions) + "]}";
    }

    /** Plays a session and returns all that the game and the mod printed. */
    static String play(String session) throws Exception {
        // Every play overwrites the same session.json in the working directory.
        Path file = Paths.get("session.json").toAbsolutePath();
        Files.writeString(file, session);
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is in the buffer by the time it is read back.
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        // Standard output and standard error share one buffer, so log lines and frames keep their
        // printed order.
        System.setOut(capture);
        System.setErr(capture);
        try {
            Launcher.runSession(file);
        } finally {
            // The streams are restored in finally, even when the session throws. Otherwise later
            // tests would print into this buffer.
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The frames of a session, each its printed lines. */
    static List<List<String>> frames(String session) throws Exception {
        List<List<String>> frames = new ArrayList<>();
        for (String line : play(session).split("\n")) {
            // Anything printed before the first frame marker, such as startup logs, belongs to no
            // frame. Lines starting with ">" are kept out of every frame.
            if (line.startsWith("== frame")) {
                frames.add(new ArrayList<>());
            } else if (!frames.isEmpty() && !line.startsWith(">")) {
                frames.get(frames.size() - 1).add(line);
            }
        }
        return frames;
    }

    /** The texts drawn after a line of the frame, which must be there. */
    static List<String> textsAfter(List<String> frame, String line) {
        // Only the first exact match counts. Texts drawn after it are searched in the rest of the
        // frame.
        int index = frame.indexOf(line);
        assertTrue(index >= 0, line + " is not in " + frame);
        // The box 0,0 to 480,270 takes texts anywhere on the screen.
        return texts(frame.subList(index + 1, frame.size()), 0, 0, 480, 270);
    }

    /** The texts drawn in a box, in drawing order. */
    static List<String> texts(List<String> frame, int x1, int y1, int x2, int y2) {
        List<String> texts = new ArrayList<>();
        for (String line : frame) {
            if (!line.startsWith("text ")) continue;
            // A text line reads like `text 209,144 #FFAA00 "Chlorophyll"`. The position is the
            // second space-separated field, and the string runs from the first quote to just
            // before the last character, so spaces and words like "bold" before it do no harm.
            int[] at = Arrays.stream(line.split(" ")[1].split(",")).mapToInt(Integer::parseInt).toArray();
            // The box is half-open: x1 and y1 are included, x2 and y2 are not.
            if (at[0] >= x1 && at[0] < x2 && at[1] >= y1 && at[1] < y2) {
                texts.add(line.substring(line.indexOf('"') + 1, line.length() - 1));
            }
        }
        return texts;
    }
}
