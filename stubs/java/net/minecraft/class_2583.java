package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's text style (class_2583): an immutable colour. The stand-in font
 * draws no bold, so the bold style leaves it as it is.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);

    private final Integer color;

    private class_2583(Integer color) {
        this.color = color;
    }

    /** withColor */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF);
    }

    public class_2583 withFormatting(class_124 formatting) {
        return formatting.getColor() != null ? new class_2583(formatting.getColor()) : this;
    }

    /** The colour as RGB, or null to take the parent's. */
    public Integer getColor() {
        return color;
    }
}
