package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.21.1's text component (class_2561). Translatable texts resolve through
 * LANG, the stand-in game's loaded language; a key with no entry reads as itself, as in the game.
 */
public interface class_2561 {
    Map<String, String> LANG = new HashMap<>();

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** The text of this component and its siblings, joined. */
    String getString();

    /** copy */
    class_5250 method_27661();

    /** getSiblings */
    List<class_2561> method_10855();

    /** getStyle */
    class_2583 method_10866();
}
