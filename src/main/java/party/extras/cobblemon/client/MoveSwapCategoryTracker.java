package party.extras.cobblemon.client;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rastreador simples de categorias para a GUI de troca de movimentos.
 * 
 * Esta classe armazena o índice inicial de cada categoria, os separadores e os
 * movimentos desabilitados durante a montagem dos movimentos.
 */
public class MoveSwapCategoryTracker {

    /**
     * All state is static and shared by every screen until clear() runs.
     */
    private static final List<CategoryInfo> categories = new ArrayList<>();
    private static final Set<MoveSwapScreen.MoveSlot> disabledSlots = new HashSet<>();
    private static final Set<String> disabledMoveNames = new HashSet<>();
    private static final Map<String, Integer> futureMoveLevel = new HashMap<>(); // Move name -> future level
    private static final Set<Integer> separatorIndices = new HashSet<>(); // Índices dos widgets separadores
    private static final Map<Integer, String> separatorLabels = new HashMap<>(); // Índice -> label
    private static final Map<Integer, Integer> separatorColors = new HashMap<>(); // Índice -> cor
    private static boolean active = false;
    /**
     * Membership uses the slots' own equals/hashCode.
     */
    private static final Set<Object> separatorSlots = new HashSet<>();

    public static void markAsSeparatorSlot(Object slot) {
        separatorSlots.add(slot);
    }

    public static boolean isSeparatorSlot(Object slot) {
        return separatorSlots.contains(slot);
    }

    /**
     * Limpa o rastreador de categorias.
     */
    public static void clear() {
        categories.clear();
        disabledSlots.clear();
        disabledMoveNames.clear();
        futureMoveLevel.clear();
        separatorIndices.clear();
        separatorLabels.clear();
        separatorColors.clear();
        separatorSlots.clear();
        // clear() also turns tracking off, so callers must call setActive(true) again afterwards.
        active = false;
    }

    /**
     * Define se o rastreador está ativo.
     */
    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /**
     * Verifica se o rastreador está ativo.
     */
    public static boolean isActive() {
        return active;
    }

    /**
     * Adiciona informação de uma categoria.
     * 
     * @param name       Nome da categoria
     * @param startIndex Índice do primeiro move da categoria
     * @param color      Cor da categoria
     */
    public static void addCategory(String name, int startIndex, int color) {
        // Categories are kept in call order. startIndex is neither validated nor sorted.
        categories.add(new CategoryInfo(name, startIndex, color));
    }

    /**
     * Adiciona um separador para um widget específico.
     */
    public static void addSeparator(int index, String label, int color) {
        // Re-adding the same index overwrites its label and color.
        separatorIndices.add(index);
        separatorLabels.put(index, label);
        separatorColors.put(index, color);
    }

    /**
     * Verifica se uma posição é um separador.
     */
    public static boolean isSeparator(int index) {
        return separatorIndices.contains(index);
    }

    /**
     * Obtém o label de um separador.
     */
    public static String getSeparatorLabel(int index) {
        // Returns null for an index that was never added as a separator.
        return separatorLabels.get(index);
    }

    /**
     * Obtém a cor de um separador.
     */
    public static int getSeparatorColor(int index) {
        // The fallback 0xFFFFFF has no alpha byte set.
        return separatorColors.getOrDefault(index, 0xFFFFFF);
    }

    /**
     * Obtém todas as categorias registradas.
     */
    public static List<CategoryInfo> getCategories() {
        // This returns the internal list itself, so changes made by callers alter the tracker.
        return categories;
    }

    /**
     * Marca um MoveSlot como desabilitado.
     */
    public static void markAsDisabled(MoveSwapScreen.MoveSlot slot) {
        disabledSlots.add(slot);
        // Também guarda o nome do movimento para futuras referências
        try {
            // Reads the slot's declared "move" field by reflection. Any failure is swallowed and
            // leaves only the slot itself marked. The name is recorded only when the field holds a
            // MoveTemplate.
            Field moveField = slot.getClass().getDeclaredField("move");
            moveField.setAccessible(true);
            Object move = moveField.get(slot);
            if (move instanceof MoveTemplate) {
                MoveTemplate template = (MoveTemplate) move;
                disabledMoveNames.add(template.getName().toLowerCase());
            }
        } catch (Exception e) {
            // Ignora
        }
    }

    /**
     * Marca um movimento como desabilitado pelo nome.
     */
    public static void markAsDisabledByName(String moveName) {
        // Names are lower-cased on every write and read, so lookups ignore case. A null name
        // throws.
        disabledMoveNames.add(moveName.toLowerCase());
    }

    /**
     * Marca um movimento como desabilitado pelo nome e guarda o level futuro.
     */
    public static void markAsDisabledByName(String moveName, int level) {
        disabledMoveNames.add(moveName.toLowerCase());
        futureMoveLevel.put(moveName.toLowerCase(), level);
    }

    /**
     * Obtém o level futuro de um movimento desabilitado.
     */
    public static int getFutureMoveLevel(String moveName) {
        // Returns 0 for moves with no stored level, including those marked through the
        // single-argument overload.
        return futureMoveLevel.getOrDefault(moveName.toLowerCase(), 0);
    }

    /**
     * Verifica se um slot está desabilitado.
     */
    public static boolean isDisabled(MoveSwapScreen.MoveSlot slot) {
        return disabledSlots.contains(slot);
    }

    /**
     * Verifica se um MoveTemplate está desabilitado.
     */
    public static boolean isDisabledMove(MoveTemplate template) {
        // A null template counts as not disabled. A template whose name is null would still throw.
        if (template == null)
            return false;
        String moveName = template.getName().toLowerCase();
        return disabledMoveNames.contains(moveName);
    }

    /**
     * Classe para armazenar informação de uma categoria.
     */
    public static class CategoryInfo {
        public final String name;
        public final int startIndex;
        public final int color;

        public CategoryInfo(String name, int startIndex, int color) {
            this.name = name;
            this.startIndex = startIndex;
            this.color = color;
        }
    }
}
