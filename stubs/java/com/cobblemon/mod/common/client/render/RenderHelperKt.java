package com.cobblemon.mod.common.client.render;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * Stand-in for the host mod's text helper: draws a text at a scale, centred on x when asked.
 * The font, opacity, width limit and mouse position are not used by the stand-in.
 */
public final class RenderHelperKt {
    private RenderHelperKt() {
    }

    public static void drawScaledText(class_332 context, class_2960 font, class_5250 text, Number x, Number y,
                                      float scale, Number opacity, int maxCharacterWidth, int colour,
                                      boolean centered, boolean shadow, Integer pMouseX, Integer pMouseY) {
        class_327 renderer = class_310.method_1551().field_1772;
        float left = x.floatValue() - (centered ? renderer.method_27525(text) * scale / 2F : 0F);
        class_4587 pose = context.method_51448();
        pose.method_22903();
        pose.method_22905(scale, scale, 1F);
        context.method_51439(renderer, text, Math.round(left / scale), Math.round(y.floatValue() / scale), colour, shadow);
        pose.method_22909();
    }
}
