package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's clickable widget (class_339): a box that tracks whether the
 * mouse is over it while it renders, and takes left clicks inside it.
 */
public abstract class class_339 {
    private final int x;
    private final int y;
    /** width */
    protected final int field_22758;
    /** height */
    protected final int field_22759;
    /** message */
    protected final class_2561 field_22756;
    /** hovered */
    protected boolean field_22762;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22756 = message;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // There is no active or visible check and no click sound, unlike the game.
        if (button == 0 && method_25405(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
}
