/*
 * Shows a modal panel that sums up a Pokémon team's type analysis. The constructor runs
 * TeamAnalyzer.analyze once; each frame, the render method draws a dimmed backdrop, a framed panel
 * and five stacked sections, each taking the y where the previous one ended. Section content is
 * shifted by the scroll offset and clipped to the panel's inner box, while the title and close
 * hint stay fixed. The section for types the team is weak to stores each line's hit box in a
 * per-frame list. A tooltip pass reads that list after clipping ends, so its pop-up is not cut
 * off. Escape or a click outside the panel reopens the screen that opened this one.
 */
package party.extras.cobblemon.client.gui;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class TeamAnalyzerScreen extends class_437 {

    /**
     * Screen restored by the close method.
     */
    private final class_437 parentScreen;
    private final List<Pokemon> party;
    /**
     * Computed once in the constructor, so every frame draws the same results; a changed team
     * needs a new screen.
     */
    private final TeamAnalysis analysis;

    private static final int PANEL_WIDTH = 280;
    private static final int PANEL_HEIGHT = 180;

    /**
     * Top-left corner of the panel, set in the init method so it follows the current window size.
     */
    private int panelX;
    private int panelY;

    /**
     * Pixels the section content is moved up; kept between 0 and MAX_SCROLL by the scroll handler.
     */
    private int scrollOffset = 0;
    private static final int MAX_SCROLL = 200;

    /**
     * Filled while the weak-type lines are drawn and read by the tooltip pass in the same frame;
     * cleared at the start of each render so stale hit boxes never match.
     */
    private List<WeaknessEntry> weaknessEntries = new ArrayList<>();

    /**
     * Screen-space hit box of one drawn weak-type line, with the type and the Pokémon names its
     * tooltip lists.
     */
    private static class WeaknessEntry {
        int x, y, width, height;
        String type;
        List<String> pokemonNames;

        WeaknessEntry(int x, int y, int width, int height, String type, List<String> pokemonNames) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.type = type;
            this.pokemonNames = pokemonNames;
        }
    }

    public TeamAnalyzerScreen(class_437 parent, List<Pokemon> team) {
        super(class_2561.method_43470("Team Analyzer"));
        this.parentScreen = parent;
        this.party = team;
        // The analysis runs here rather than per frame, so its cost is paid once when the screen
        // opens.
        this.analysis = TeamAnalyzer.analyze(team);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the panel; for a scaled width of 854, panelX = (854 - 280) / 2 = 287.
        this.panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        this.panelY = (this.field_22790 - PANEL_HEIGHT) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Rebuilt each frame because the hit boxes move with scrollOffset.
        weaknessEntries.clear();
        // Full-screen translucent black fill that dims whatever is behind the panel.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0000000);
        
        // Blending is on only for the two translucent panel fills below and is turned off again
        // before the opaque border.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        context.method_25294(panelX - 2, panelY - 2, panelX + PANEL_WIDTH + 2, panelY + PANEL_HEIGHT + 2, 0xD0222222);
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xC8101820);
        
        RenderSystem.disableBlend();
        
        // The border uses the same outer box as the darker frame fill, so its 1-pixel lines sit on
        // the frame's outer edge.
        drawBorder(context, panelX - 2, panelY - 2, PANEL_WIDTH + 4, PANEL_HEIGHT + 4, 0xFF5588FF);
        
        class_327 textRenderer = class_310.method_1551().field_1772;
        
        String title = "§l§nTeam Analyzer";
        int titleWidth = textRenderer.method_1727(title);
        context.method_51433(textRenderer, title, 
                panelX + (PANEL_WIDTH - titleWidth) / 2, panelY + 6, 0xFFFFFF, true);
        
        // Section content starts 22 pixels below the panel top, and scrolling moves it up; with
        // scrollOffset 40 the first header is drawn at panelY - 18 and is hidden by the clip box.
        int contentY = panelY + 22 - scrollOffset;
        
        // Clips everything drawn until the matching disable call to the panel's inner area below
        // the title, so scrolled content cannot overdraw the title or spill outside the panel.
        context.method_44379(panelX + 4, panelY + 20, panelX + PANEL_WIDTH - 4, panelY + PANEL_HEIGHT - 4);
        
        // Each section returns the y below its last line, and the caller adds an 8-pixel gap
        // before the next section.
        contentY = renderTeamOverview(context, textRenderer, panelX + 8, contentY);
        contentY = renderTypeCoverage(context, textRenderer, panelX + 8, contentY + 8);
        contentY = renderWeaknesses(context, textRenderer, panelX + 8, contentY + 8, mouseX, mouseY);
        contentY = renderResistances(context, textRenderer, panelX + 8, contentY + 8);
        renderSuggestions(context, textRenderer, panelX + 8, contentY + 8);
        
        context.method_44380();
        
        String closeHint = "Press ESC or click outside to close";
        context.method_51433(textRenderer, closeHint,
                panelX + (PANEL_WIDTH - textRenderer.method_1727(closeHint)) / 2, panelY + PANEL_HEIGHT - 12,
                0x888888, false);
        
        // Drawn after clipping is disabled, so a tooltip near the panel edge is shown in full.
        renderWeaknessTooltip(context, textRenderer, mouseX, mouseY);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private int renderTeamOverview(class_332 context, class_327 tr, int x, int y) {
        context.method_51433(tr, "§e§lTeam Overview", x, y, 0xFFFFAA, true);
        y += 12;
        
        context.method_51433(tr, "§7Pokemon: §f" + analysis.pokemonCount + "/6", x, y, 0xFFFFFF, false);
        y += 10;
        
        // Type names are joined with ", " and then wrapped to PANEL_WIDTH - 30 = 250 pixels, one
        // 10-pixel row per wrapped line.
        StringBuilder typesStr = new StringBuilder("§7Types: §f");
        int typeCount = 0;
        for (String type : analysis.teamTypes) {
            if (typeCount > 0) typesStr.append(", ");
            typesStr.append(formatTypeName(type));
            typeCount++;
        }
        
        List<String> typeLines = wrapText(typesStr.toString(), PANEL_WIDTH - 30, tr);
        for (String line : typeLines) {
            context.method_51433(tr, line, x, y, 0xFFFFFF, false);
            y += 10;
        }
        
        return y;
    }

    private int renderTypeCoverage(class_332 context, class_327 tr, int x, int y) {
        context.method_51433(tr, "§a§lOffensive Coverage", x, y, 0x55FF55, true);
        y += 12;
        
        // Either the "no coverage" note or the wrapped list of types hit super-effectively is
        // shown, followed by the types left uncovered when there are any.
        if (analysis.superEffectiveAgainst.isEmpty()) {
            context.method_51433(tr, "§7No super-effective coverage", x, y, 0xAAAAAA, false);
            y += 10;
        } else {
            StringBuilder coverStr = new StringBuilder("§7Hits SE: §a");
            int count = 0;
            for (String type : analysis.superEffectiveAgainst) {
                if (count > 0) coverStr.append("§7, §a");
                coverStr.append(formatTypeName(type));
                count++;
            }
            
            String text = coverStr.toString();
            List<String> lines = wrapText(text, PANEL_WIDTH - 30, tr);
            for (String line : lines) {
                context.method_51433(tr, line, x, y, 0xFFFFFF, false);
                y += 10;
            }
        }
        
        if (!analysis.missingCoverage.isEmpty()) {
            StringBuilder missStr = new StringBuilder("§7No SE vs: §c");
            int count = 0;
            for (String type : analysis.missingCoverage) {
                if (count > 0) missStr.append("§7, §c");
                missStr.append(formatTypeName(type));
                count++;
            }
            
            List<String> missLines = wrapText(missStr.toString(), PANEL_WIDTH - 30, tr);
            for (String line : missLines) {
                context.method_51433(tr, line, x, y, 0xFFFFFF, false);
                y += 10;
            }
        }
        
        return y;
    }

    private int renderWeaknesses(class_332 context, class_327 tr, int x, int y, int mouseX, int mouseY) {
        context.method_51433(tr, "§c§lTeam Weaknesses §7(hover for details)", x, y, 0xFF5555, true);
        y += 12;
        
        if (analysis.sharedWeaknesses.isEmpty()) {
            context.method_51433(tr, "§7No major shared weaknesses!", x, y, 0xAAAAAA, false);
            y += 10;
        } else {
            // One 10-pixel row per type; rows come in the map's own iteration order.
            for (Map.Entry<String, Integer> entry : analysis.sharedWeaknesses.entrySet()) {
                String type = entry.getKey();
                int count = entry.getValue();
                
                // Color shows how many team members share the type: 4 or more is dark red and
                // bold, 3 is red, and 2 or fewer is yellow, so a count of 3 gives "§c".
                String severity = count >= 4 ? "§4§l" : count >= 3 ? "§c" : "§e";
                String text = severity + formatTypeName(type) + " §7(" + count + " weak)";
                
                // The hit box width comes from the line with its § codes removed.
                int textWidth = tr.method_1727(text.replaceAll("§.", ""));
                
                // Remember the line's area so the tooltip can be shown on hover
                List<String> pokemonNames = analysis.weaknessPokemonNames.get(type);
                // A type with no name list still gets its row drawn, but no hit box, so hovering
                // it shows nothing.
                if (pokemonNames != null) {
                    weaknessEntries.add(new WeaknessEntry(x, y, textWidth, 10, type, pokemonNames));
                }
                
                context.method_51433(tr, text, x, y, 0xFFFFFF, false);
                y += 10;
            }
        }
        
        return y;
    }

    private void renderWeaknessTooltip(class_332 context, class_327 tr, int mouseX, int mouseY) {
        for (WeaknessEntry entry : weaknessEntries) {
            // The bounds are inclusive on all sides, so the hover area is one pixel larger than
            // the text width and the height of 10. Only the part inside the content's scissor box
            // is visible, so only there does a line show its tooltip.
            if (mouseX >= entry.x && mouseX <= entry.x + entry.width && 
                mouseY >= entry.y && mouseY <= entry.y + entry.height &&
                mouseY >= panelY + 20 && mouseY < panelY + PANEL_HEIGHT - 4) {
                
                // The header line is followed by one bullet line per Pokémon name stored in the
                // hit box.
                List<String> tooltipLines = new ArrayList<>();
                tooltipLines.add("§c§lWeak to " + formatTypeName(entry.type) + ":");
                
                for (String name : entry.pokemonNames) {
                    tooltipLines.add("§7• " + name);
                }
                
                int tooltipWidth = 0;
                for (String line : tooltipLines) {
                    int lineWidth = tr.method_1727(line.replaceAll("§.", ""));
                    if (lineWidth > tooltipWidth) tooltipWidth = lineWidth;
                }
                // Width is the widest line plus 20 pixels of padding; height is 10 per line plus
                // 6, so a header and three names give 4 * 10 + 6 = 46.
                tooltipWidth += 20;
                int tooltipHeight = tooltipLines.size() * 10 + 6;
                
                // Placed 10 pixels right of and 5 above the cursor; if it would pass the right
                // screen edge it flips to the cursor's left, and if it would pass the bottom it is
                // pushed up to end at the screen bottom.
                int tooltipX = mouseX + 10;
                int tooltipY = mouseY - 5;
                
                if (tooltipX + tooltipWidth > this.field_22789) {
                    tooltipX = mouseX - tooltipWidth - 5;
                }
                if (tooltipY + tooltipHeight > this.field_22790) {
                    tooltipY = this.field_22790 - tooltipHeight;
                }
                
                // Pushes the pose stack and moves drawing 400 units forward in z so the tooltip is
                // layered above the panel content; the matching pop below restores it.
                context.method_51448().method_22903();
                context.method_51448().method_46416(0.0F, 0.0F, 400.0F);
                
                context.method_25294(tooltipX - 2, tooltipY - 2, tooltipX + tooltipWidth + 2, tooltipY + tooltipHeight + 2, 0xFF222222);
                context.method_25294(tooltipX, tooltipY, tooltipX + tooltipWidth, tooltipY + tooltipHeight, 0xF0101820);
                
                int borderColor = 0xFFFF5555;
                // Four 1-pixel red strips on the outer edge of the 2-pixel dark frame.
                context.method_25294(tooltipX - 2, tooltipY - 2, tooltipX + tooltipWidth + 2, tooltipY - 1, borderColor);
                context.method_25294(tooltipX - 2, tooltipY + tooltipHeight + 1, tooltipX + tooltipWidth + 2, tooltipY + tooltipHeight + 2, borderColor);
                context.method_25294(tooltipX - 2, tooltipY - 2, tooltipX - 1, tooltipY + tooltipHeight + 2, borderColor);
                context.method_25294(tooltipX + tooltipWidth + 1, tooltipY - 2, tooltipX + tooltipWidth + 2, tooltipY + tooltipHeight + 2, borderColor);
                
                int textY = tooltipY + 3;
                for (String line : tooltipLines) {
                    context.method_51433(tr, line, tooltipX + 4, textY, 0xFFFFFF, false);
                    textY += 10;
                }
                
                context.method_51448().method_22909();
                // Only the first hit box under the cursor shows a tooltip.
                break;
            }
        }
    }

    private int renderResistances(class_332 context, class_327 tr, int x, int y) {
        context.method_51433(tr, "§b§lTeam Resistances & Immunities", x, y, 0x55FFFF, true);
        y += 12;
        
        // Immunities are listed before resistances; the "no notable resistances" note appears only
        // when both sets are empty.
        if (!analysis.teamImmunities.isEmpty()) {
            StringBuilder immuneStr = new StringBuilder("§5Immune: §d");
            int count = 0;
            for (String type : analysis.teamImmunities) {
                if (count > 0) immuneStr.append("§7, §d");
                immuneStr.append(formatTypeName(type));
                count++;
            }
            
            List<String> immuneLines = wrapText(immuneStr.toString(), PANEL_WIDTH - 30, tr);
            for (String line : immuneLines) {
                context.method_51433(tr, line, x, y, 0xFFFFFF, false);
                y += 10;
            }
        }
        
        if (analysis.sharedResistances.isEmpty() && analysis.teamImmunities.isEmpty()) {
            context.method_51433(tr, "§7No notable resistances", x, y, 0xAAAAAA, false);
            y += 10;
        } else if (!analysis.sharedResistances.isEmpty()) {
            StringBuilder resStr = new StringBuilder("§3Resist: §b");
            int count = 0;
            // Only the resisted type names are listed; the counts held in the map are not shown.
            for (Map.Entry<String, Integer> entry : analysis.sharedResistances.entrySet()) {
                if (count > 0) resStr.append("§7, §b");
                resStr.append(formatTypeName(entry.getKey()));
                count++;
            }
            
            List<String> resLines = wrapText(resStr.toString(), PANEL_WIDTH - 30, tr);
            for (String line : resLines) {
                context.method_51433(tr, line, x, y, 0xFFFFFF, false);
                y += 10;
            }
        }
        
        return y;
    }

    /**
     * Last section, so it returns nothing; when there are no suggestions a single balanced-team
     * line is drawn instead.
     */
    private void renderSuggestions(class_332 context, class_327 tr, int x, int y) {
        context.method_51433(tr, "§d§lSuggestions", x, y, 0xFF55FF, true);
        y += 12;
        
        if (analysis.suggestions.isEmpty()) {
            context.method_51433(tr, "§aYour team looks well-balanced!", x, y, 0x55FF55, false);
        } else {
            for (String suggestion : analysis.suggestions) {
                // Each suggestion is wrapped on its own, so every suggestion starts on a new
                // bulleted line.
                List<String> lines = wrapText("§7• " + suggestion, PANEL_WIDTH - 30, tr);
                for (String line : lines) {
                    context.method_51433(tr, line, x, y, 0xFFFFFF, false);
                    y += 10;
                }
            }
        }
    }

    /**
     * Draws four 1-pixel lines inside the box from (x, y) to (x + w, y + h); the fill's far edges
     * are exclusive, so the right line covers column x + w - 1.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    private String formatTypeName(String type) {
        // Null or empty input is returned unchanged; otherwise the first letter is uppercased and
        // the rest lowercased, so "FIRE" and "fire" both become "Fire".
        if (type == null || type.isEmpty()) return type;
        return type.substring(0, 1).toUpperCase() + type.substring(1).toLowerCase();
    }

    // Wraps by word width; a wrapped line starts with the last color code seen so far
    private List<String> wrapText(String text, int maxWidth, class_327 tr) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) return lines;
        
        // Splits on single spaces. A word wider than maxWidth is never broken, so it goes on a
        // line of its own that overruns the width.
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        String lastColorCode = "";
        
        for (String word : words) {
            // The color is updated before the fit test, so a word that opens a wrapped line
            // carries the latest code, including one inside that word.
            String colorInWord = extractLastColorCode(word);
            if (!colorInWord.isEmpty()) {
                lastColorCode = colorInWord;
            }
            
            String testLine = currentLine.length() > 0 ? currentLine + " " + word : word;
            String testLineNoColor = testLine.replaceAll("§.", "");
            
            // Measured without § codes; the "currentLine is non-empty" check keeps the first word
            // of a line from producing an empty line.
            if (tr.method_1727(testLineNoColor) > maxWidth && currentLine.length() > 0) {
                lines.add(currentLine.toString());
                // The new line starts with the last seen code because a line drawn by itself would
                // otherwise fall back to the default text color.
                currentLine = new StringBuilder(lastColorCode + word);
            } else {
                if (currentLine.length() > 0) currentLine.append(" ");
                currentLine.append(word);
            }
        }
        
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        
        return lines;
    }

    private String extractLastColorCode(String text) {
        String lastCode = "";
        // Stops one character early so that a trailing "§" with no following character is not
        // taken as a code; the result is the two characters "§" plus the code character.
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == '§') {
                lastCode = text.substring(i, i + 2);
            }
        }
        return lastCode;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling up (positive amount) lowers the offset by 10 pixels per unit, clamped to
        // 0..MAX_SCROLL and truncated to int; from 0, an amount of -1.5 gives 15.
        scrollOffset = (int) Math.max(0.0, Math.min(MAX_SCROLL, scrollOffset - verticalAmount * 10.0));
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The bounds are inclusive, so the panel's right and bottom edge pixels count as inside,
        // while the 2-pixel frame outside the panel counts as outside and closes the screen.
        if (mouseX < panelX || mouseX > panelX + PANEL_WIDTH ||
            mouseY < panelY || mouseY > panelY + PANEL_HEIGHT) {
            method_25419();
            // Returning true marks the click as handled after closing.
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 is the GLFW key code for Escape.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Switches the client back to the screen that opened this one.
        class_310.method_1551().method_1507(parentScreen);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
