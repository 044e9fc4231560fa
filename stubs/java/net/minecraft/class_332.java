package net.minecraft;

import java.io.PrintStream;
import java.util.List;
import java.util.Optional;

/**
 * Stand-in for Minecraft 1.21.1's draw context (class_332). Instead of drawing, each call prints
 * one line with its screen position (after the pose): text segments with their colour and bold,
 * fills, gradients and textures. While a scissor box is set, calls that start outside it are
 * dropped.
 */
public class class_332 {
    private final class_4587 pose = new class_4587();
    private final PrintStream out;
    private int[] scissor;

    /** A context that prints its calls to out. */
    public class_332(PrintStream out) {
        this.out = out;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return pose;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill", x1, y1, x2, y2, String.format("#%08X", color));
    }

    /** fillGradient */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        print("gradient", x1, y1, x2, y2, String.format("#%08X -> #%08X", colorStart, colorEnd));
    }

    /** drawTexture */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        print("texture", x, y, x + width, y + height, texture + " uv " + (int) u + "," + (int) v);
    }

    /** drawText of a string, reading its section-sign codes */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored by both text calls, unlike the game, which draws a drop
        // shadow when it is true.
        drawString(font, text, x, y, color, false);
    }

    /** drawText of a text: each component in its own colour, else its parent's, else color */
    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        drawComponent(font, text, x, y, color & 0xFFFFFF, false);
    }

    /** drawTooltip, the game's plain tooltip */
    public void method_51437(class_327 font, List<class_2561> lines, Optional<?> data, int x, int y) {
        // Only the lines are printed, unlike the game, which also draws a background box and keeps
        // the tooltip on screen.
        for (int i = 0; i < lines.size(); i++) {
            method_51439(font, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF, true);
        }
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    /** disableScissor */
    public void method_44380() {
        scissor = null;
    }

    private int drawComponent(class_327 font, class_2561 text, int x, int y, int parentColor, boolean parentBold) {
        Integer own = text.method_10866().getColor();
        int color = own != null ? own : parentColor;
        boolean bold = parentBold || text.method_10866().isBold();
        x = drawString(font, ((class_5250) text).getContent(), x, y, color, bold);
        for (class_2561 sibling : text.method_10855()) {
            x = drawComponent(font, sibling, x, y, color, bold);
        }
        return x;
    }

    /** A colour code starts a new segment in that colour, not bold; "l" makes the rest bold. */
    private int drawString(class_327 font, String text, int x, int y, int color, boolean bold) {
        int current = color & 0xFFFFFF;
        StringBuilder segment = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00A7' && i + 1 < text.length()) {
                class_124 code = class_124.byCode(text.charAt(++i));
                if (code != null) {
                    x = segment(font, segment, x, y, current, bold);
                    current = code.getColor() != null ? code.getColor() : current;
                    bold = code.getColor() == null;
                }
                continue;
            }
            segment.append(c);
        }
        return segment(font, segment, x, y, current, bold);
    }

    private int segment(class_327 font, StringBuilder segment, int x, int y, int color, boolean bold) {
        if (segment.length() > 0) {
            int[] at = pose.transform(x, y);
            if (inScissor(at)) {
                out.printf("text %d,%d #%06X%s \"%s\"%n", at[0], at[1], color, bold ? " bold" : "", segment);
            }
            x += font.method_1727(segment.toString());
            segment.setLength(0);
        }
        return x;
    }

    private void print(String kind, int x1, int y1, int x2, int y2, String what) {
        int[] from = pose.transform(x1, y1);
        int[] to = pose.transform(x2, y2);
        if (inScissor(from)) {
            out.printf("%s %d,%d %d,%d %s%n", kind, from[0], from[1], to[0], to[1], what);
        }
    }

    private boolean inScissor(int[] at) {
        return scissor == null || (at[0] >= scissor[0] && at[0] < scissor[2] && at[1] >= scissor[1] && at[1] < scissor[3]);
    }
}
