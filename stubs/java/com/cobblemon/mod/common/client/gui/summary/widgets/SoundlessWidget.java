package com.cobblemon.mod.common.client.gui.summary.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_339;

/**
 * Stand-in for the host mod's base of the summary's widgets: a clickable widget that plays no
 * sound (the stand-in game has none).
 */
public abstract class SoundlessWidget extends class_339 {
    public SoundlessWidget(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }
}
