package com.mojang.blaze3d.systems;

/**
 * Stand-in for Minecraft 1.21.1's render state (RenderSystem). The stand-in game draws nothing,
 * so blending has no effect.
 */
public final class RenderSystem {
    private RenderSystem() {
    }

    /**
     * Empty here, unlike Minecraft, where these set OpenGL blend state.
     */
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}
