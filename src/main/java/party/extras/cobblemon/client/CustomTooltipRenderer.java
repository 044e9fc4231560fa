package party.extras.cobblemon.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renderizador personalizado de tooltip com borda gradiente da cor do tipo
 */
public class CustomTooltipRenderer {

    /**
     * Renderiza um tooltip para movimentos com borda gradiente
     */
    public static void renderMoveTooltip(class_332 graphics, List<class_2561> lines,
            int mouseX, int mouseY, int typeHue) {
        renderMoveTooltip(graphics, lines, mouseX, mouseY, typeHue, false);
    }

    /**
     * Renderiza um tooltip para movimentos com opção de posicionamento à direita do
     * mouse
     */
    public static void renderMoveTooltip(class_332 graphics, List<class_2561> lines,
            int mouseX, int mouseY, int typeHue, boolean rightOfMouse) {
        // Returns before any render state is touched, so blend is never enabled for an empty list.
        if (lines.isEmpty())
            return;

        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;

        // Calcula o tamanho do tooltip
        int maxWidth = 0;
        for (class_2561 line : lines) {
            int width = font.method_27525(line);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }

        int padding = 4;
        // Example: widest line 100 px with 3 lines gives width 108 and height 3*10 + 8 + 2 = 40.
        int tooltipWidth = maxWidth + padding * 2;
        int lineHeight = 10;
        int tooltipHeight = lines.size() * lineHeight + padding * 2;

        // Adiciona espaçamento extra após o título (primeira linha)
        if (lines.size() > 1) {
            // This must stay in step with the extra 2 px that the text loop adds after the first
            // line; otherwise the last line overflows the box.
            tooltipHeight += 2;
        }

        // Posição do tooltip
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        int x, y;

        // The default places the box 4 px left of the cursor and flips it 12 px right if it would
        // start within 4 px of the left edge. The right-side mode flips to the left when the box
        // would pass the screen width. Neither branch re-checks the flipped position.
        if (rightOfMouse) {
            // Tooltip à direita do mouse
            x = mouseX + 12;
            y = mouseY - 12;

            // Ajusta se sair da tela
            if (x + tooltipWidth > screenWidth) {
                x = mouseX - tooltipWidth - 4;
            }
        } else {
            // Tooltip à esquerda (padrão)
            x = mouseX - tooltipWidth - 4;
            y = mouseY - 12;

            // Ajusta se sair da tela
            if (x < 4) {
                x = mouseX + 12;
            }
        }

        // The bottom clamp runs first and the top clamp second. A tooltip taller than the screen
        // therefore ends up pinned at y = 4 and runs past the bottom.
        if (y + tooltipHeight > screenHeight) {
            y = screenHeight - tooltipHeight;
        }
        if (y < 4)
            y = 4;

        // Cores baseadas no tipo
        int zLevel = 800;
        // Blend is enabled before any drawing and disabled only after the text. Both the box's
        // translucent background and the text rely on it.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Cor base do tipo (completamente opaca)
        int baseColor = 0xFF000000 | (typeHue & 0x00FFFFFF);
        // Versões para gradiente
        int colorTop = baseColor; // Totalmente opaco nas bordas
        // baseColor's alpha was already forced to 0xFF, so typeHue's top byte never matters.
        // Example: 0xFFFF8000 darkened by 0.6 becomes 0xFF994C00.
        int colorBottom = darkenColor(baseColor, 0.6f); // Mais escuro para o gradiente

        // Desenha o fundo do tooltip com borda gradiente
        drawGradientTooltipBox(graphics, x, y, tooltipWidth, tooltipHeight, colorTop, colorBottom, zLevel);

        // Renderiza o texto
        graphics.method_51448().method_22903();
        // The text is drawn 10 units above the box's depth (zLevel) so it sits on top of the
        // background.
        graphics.method_51448().method_46416(0, 0, zLevel + 10);

        int textY = y + padding;
        for (int i = 0; i < lines.size(); i++) {
            class_2561 line = lines.get(i);
            graphics.method_51439(font, line, x + padding, textY, 0xFFFFFFFF, true);

            // Adiciona espaçamento extra após o título
            textY += lineHeight;
            // The 2 px gap after the title matches the +2 added to tooltipHeight. It is skipped
            // for single-line tooltips, just as the height skips it.
            if (i == 0 && lines.size() > 1) {
                textY += 2;
            }
        }

        // This balances the method_22903 call before the text loop. Every push here must have a
        // matching pop.
        graphics.method_51448().method_22909();
        RenderSystem.disableBlend();
    }

    /**
     * Desenha uma caixa de tooltip com borda gradiente
     */
    private static void drawGradientTooltipBox(class_332 graphics, int x, int y,
            int width, int height, int borderStartColor, int borderEndColor, int zLevel) {
        // Fundo escuro (centro)
        graphics.method_51448().method_22903();
        // Each edge stops one pixel short of the corners, which are filled separately below.
        // Top-left uses the start color, bottom-right the end color, and the other two a 50% mix.
        graphics.method_51448().method_46416(0, 0, zLevel);

        // Cor de fundo escura semi-transparente
        int bgColor = 0xF0100820;

        // Centro do tooltip
        graphics.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, bgColor);

        // Borda superior (gradiente horizontal)
        graphics.method_25296(x + 1, y, x + width - 1, y + 1, borderStartColor, borderEndColor);

        // Borda inferior (gradiente horizontal)
        graphics.method_25296(x + 1, y + height - 1, x + width - 1, y + height, borderEndColor, borderStartColor);

        // Borda esquerda (gradiente vertical)
        graphics.method_25296(x, y + 1, x + 1, y + height - 1, borderStartColor, borderEndColor);

        // Borda direita (gradiente vertical)
        graphics.method_25296(x + width - 1, y + 1, x + width, y + height - 1, borderEndColor, borderStartColor);

        // Cantos (cores sólidas para suavizar)
        graphics.method_25294(x, y, x + 1, y + 1, borderStartColor); // Top-left
        graphics.method_25294(x + width - 1, y, x + width, y + 1, mixColors(borderStartColor, borderEndColor, 0.5f)); // Top-right
        graphics.method_25294(x, y + height - 1, x + 1, y + height, mixColors(borderStartColor, borderEndColor, 0.5f)); // Bottom-left
        graphics.method_25294(x + width - 1, y + height - 1, x + width, y + height, borderEndColor); // Bottom-right

        // This balances the method_22903 at the top of the method.
        graphics.method_51448().method_22909();
    }

    /**
     * Escurece uma cor em um fator específico
     */
    private static int darkenColor(int color, float factor) {
        // The factor is expected to be in 0..1. Channels are truncated and not clamped, so a
        // factor above 1 can spill into neighbouring bytes. Alpha is kept unchanged.
        int a = (color >> 24) & 0xFF;
        int r = (int) (((color >> 16) & 0xFF) * factor);
        int g = (int) (((color >> 8) & 0xFF) * factor);
        int b = (int) ((color & 0xFF) * factor);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Mistura duas cores
     */
    private static int mixColors(int color1, int color2, float ratio) {
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        // A ratio of 0 returns color1 and 1 returns color2; 0.5 averages each channel, alpha
        // included, truncating. Example: channels 255 and 152 mix to 203.
        int a = (int) (a1 * (1 - ratio) + a2 * ratio);
        int r = (int) (r1 * (1 - ratio) + r2 * ratio);
        int g = (int) (g1 * (1 - ratio) + g2 * ratio);
        int b = (int) (b1 * (1 - ratio) + b2 * ratio);

        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
