package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's text style (class_2583): an immutable colour and bold flag.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, false);

    private final Integer color;
    private final boolean bold;

    private class_2583(Integer color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    /** withColor */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, bold);
    }

    public class_2583 withFormatting(class_124 formatting) {
        return formatting.getColor() != null ? new class_2583(formatting.getColor(), bold) : new class_2583(color, true);
    }

    /** The colour as RGB, or null to take the parent's. */
    public Integer getColor() {
        return color;
    }

    /** Bold here, or else as the parent is. */
    public boolean isBold() {
        return bold;
    }
}
