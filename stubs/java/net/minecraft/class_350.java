/*
 * Rows sit one item height apart from the top, shifted by the scroll amount, which clicks also
 * use.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's selection list (class_350): rows of entries, one item height
 * apart, drawn from the scroll position within the list's box; clicks go to the row under the
 * mouse and the wheel scrolls.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    /** itemHeight */
    protected final int field_22741;
    private double scrollAmount;

    public class_350(int x, int y, int width, int height, int itemHeight) {
        super(x, y, width, height, class_2561.method_43470(""));
        this.field_22741 = itemHeight;
    }

    /** addEntry */
    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** getScrollAmount */
    public double method_25341() {
        return scrollAmount;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            int top = method_46427() + i * field_22741 - (int) scrollAmount;
            // A row partly outside the box is skipped whole, where the game clips it.
            if (top < method_46427() || top + field_22741 > method_46427() + field_22759) continue;
            boolean hovered = field_22762 && mouseY >= top && mouseY < top + field_22741;
            entries.get(i).method_25343(context, i, top, method_46426(), field_22758, field_22741 - 3,
                    mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!method_25405(mouseX, mouseY)) return false;
        int index = (int) ((mouseY - method_46427() + scrollAmount) / field_22741);
        return index < entries.size() && entries.get(index).method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!method_25405(mouseX, mouseY)) return false;
        double max = Math.max(0, entries.size() * field_22741 - field_22759);
        // One wheel notch scrolls a full item height, where the game scrolls half.
        scrollAmount = Math.max(0, Math.min(max, scrollAmount - verticalAmount * field_22741));
        return true;
    }

    /**
     * Stand-in for the list's entry (class_350.class_351).
     */
    public abstract static class class_351<E extends class_351<E>> {
        /** render */
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float delta);

        /** mouseClicked */
        public boolean method_25402(double mouseX, double mouseY, int button) {
            return false;
        }
    }
}
