package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's client (class_310): one per game class loader, with a window
 * scaled to 480x270, the text renderer and the current screen.
 */
public class class_310 {
    private static class_310 instance;

    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** currentScreen */
    public class_437 field_1755;
    private final class_1041 window = new class_1041(480, 270);

    /** getInstance */
    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** setScreen: sizes the screen to the window and runs its init. */
    public void method_1507(class_437 screen) {
        // The old screen is not told it was removed, unlike the game.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }
}
