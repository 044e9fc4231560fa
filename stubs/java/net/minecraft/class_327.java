package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's text renderer (class_327): a fixed 6 pixels a character and a
 * line height of 9; section-sign codes take no room.
 */
public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth of a string */
    public int method_1727(String text) {
        return text.replaceAll("\u00A7.", "").length() * 6;
    }

    /** getWidth of a text */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
