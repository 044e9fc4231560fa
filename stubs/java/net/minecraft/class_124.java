package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's text formatting codes (class_124): the colours and the bold style
 * that this mod uses, with the codes that the font reads after a section sign.
 */
public enum class_124 {
    field_1077('2', 0x00AA00),
    field_1062('3', 0x00AAAA),
    field_1079('4', 0xAA0000),
    field_1064('5', 0xAA00AA),
    field_1065('6', 0xFFAA00),
    field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555),
    field_1078('9', 0x5555FF),
    field_1060('a', 0x55FF55),
    field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555),
    field_1076('d', 0xFF55FF),
    field_1054('e', 0xFFFF55),
    field_1068('f', 0xFFFFFF),
    field_1067('l', null);

    private final char code;
    private final Integer color;

    class_124(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The colour as RGB, or null for a style code. */
    public Integer getColor() {
        return color;
    }

    public static class_124 byCode(char code) {
        for (class_124 formatting : values()) {
            // Codes 0, 1, k, m, n, o and r give null here, unlike the game, which knows them.
            if (formatting.code == Character.toLowerCase(code)) return formatting;
        }
        return null;
    }
}
