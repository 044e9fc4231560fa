package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's screen (class_437): its size, text renderer and child widgets,
 * which it draws and hands clicks and the wheel to, as the game does. Esc closes it.
 */
public abstract class class_437 {
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    /** The stand-in shows no title. */
    protected class_437(class_2561 title) {
    }

    /** init(client, width, height): sizes the screen, then builds its widgets again */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    /** clearAndInit */
    protected void method_41843() {
        children.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** render: the background, then every child widget */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** mouseClicked: the first child that takes the click */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** mouseScrolled: the first child that takes the wheel */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    /** keyPressed: Esc (256) closes the screen */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Esc always closes here, unlike the game, which first asks shouldCloseOnEsc and lets a
        // screen refuse.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }
}
