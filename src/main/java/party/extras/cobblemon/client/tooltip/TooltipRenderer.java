package party.extras.cobblemon.client.tooltip;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Utility class for rendering styled tooltips with custom borders
 */
public class TooltipRenderer {
    
    // Default background color (semi-transparent dark)
    private static final int DEFAULT_BG_COLOR = 0xD0100010;
    
    /**
     * Renders a complete styled tooltip with custom background, borders
     */
    public static void renderStyledTooltip(
            class_332 graphics,
            class_327 font,
            List<class_2561> lines,
            int x,
            int y,
            int borderColor) {
        
        // Nothing is drawn for an empty list, so no empty box appears.
        if (lines.isEmpty()) return;
        
        // Calculate tooltip dimensions
        int maxWidth = 0;
        for (class_2561 line : lines) {
            int lineWidth = font.method_27525(line);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }
        
        int padding = 4;
        // One pixel of line spacing; e.g. three lines at font height 9 give 3*10+8 = 38 pixels
        // tall.
        int lineHeight = font.field_2000 + 1;
        int tooltipWidth = maxWidth + padding * 2;
        int tooltipHeight = lines.size() * lineHeight + padding * 2;
        
        class_4587 pose = graphics.method_51448();
        
        // Render background
        graphics.method_25294(x, y, x + tooltipWidth, y + tooltipHeight, DEFAULT_BG_COLOR);
        
        // Render custom border (top, bottom, left, right)
        graphics.method_25294(x - 1, y - 1, x + tooltipWidth + 1, y, borderColor);
        graphics.method_25294(x - 1, y + tooltipHeight, x + tooltipWidth + 1, y + tooltipHeight + 1, borderColor);
        graphics.method_25294(x - 1, y, x, y + tooltipHeight, borderColor);
        graphics.method_25294(x + tooltipWidth, y, x + tooltipWidth + 1, y + tooltipHeight, borderColor);
        
        // Render text
        pose.method_22903();
        // The pose push and pop must stay paired so the z offset does not leak to later drawing.
        pose.method_46416(0.0F, 0.0F, 100.0F); // Bring text to front
        
        int currentY = y + padding;
        for (class_2561 line : lines) {
            graphics.method_51439(font, line, x + padding, currentY, 0xFFFFFF, true);
            currentY += lineHeight;
        }
        
        pose.method_22909();
    }
    
    /**
     * Sets up tooltip rendering with standard Minecraft tooltip
     */
    public static void renderTooltip(
            class_332 graphics,
            class_327 font,
            List<class_2561> lines,
            int x,
            int y,
            int maxWidth) {
        
        if (lines.isEmpty()) return;
        
        // The maxWidth argument is not passed on; vanilla wrapping and layout apply.
        graphics.method_51437(font, lines, Optional.empty(), x, y);
    }
    
    /**
     * Helper to check if mouse is over a component
     */
    public static boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Right and bottom edges are exclusive, so a width of zero never matches.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
