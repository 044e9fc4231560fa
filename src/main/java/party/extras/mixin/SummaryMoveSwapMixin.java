/*
 * Regroups the entries of Cobblemon's move-swap list into categories. It records each slot passed
 * to addEntry until a slot with no move arrives, and treats that slot as the forget entry that
 * ends the original list. It then empties the screen's slot lists and adds everything back in this
 * order: current moves, then future level-up, egg, TM and tutor moves each under a separator slot,
 * then the forget entry. Two per-instance flags order the work: initialized stops capture after
 * the first rebuild, and reorganizing makes the hooks ignore the addEntry calls that the rebuild
 * makes itself. Screen internals are reached through reflection, most failures are swallowed, and
 * category data goes into the static MoveSwapCategoryTracker, which each rebuild clears first.
 */
package party.extras.mixin;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import party.extras.cobblemon.client.MoveSwapCategoryTracker;

@Mixin(value = MoveSwapScreen.class, remap = false)
public abstract class SummaryMoveSwapMixin {

    /**
     * Counts the entries captured before the forget entry. Only "above zero" is tested, and the
     * HEAD hook raises it before the RETURN hook reads it, so it is at least 1 there.
     */
    @Unique
    private int partyExtras$addCount = 0;
    /**
     * Set once the forget entry is seen. After that, neither hook captures or rebuilds again for
     * this screen instance, even if the rebuild aborts.
     */
    @Unique
    private boolean partyExtras$initialized = false;
    /**
     * True while the rebuild re-adds entries. Both hooks then return at once, so those addEntry
     * calls are neither captured nor able to start another rebuild.
     */
    @Unique
    private boolean partyExtras$reorganizing = false;
    /**
     * Holds the slots in the order the screen first added them, forget entry included. As a List
     * of MoveSlot merged into the screen, clearEntries would find and empty it too, which is why
     * the rebuild works from a copy.
     */
    @Unique
    private List<MoveSwapScreen.MoveSlot> partyExtras$originalEntries = new ArrayList<>();

    //Capture entries as they're added
    @Inject(method = "addEntry", at = @At("HEAD"), require = 0)
    private void onAddEntry(MoveSwapScreen.MoveSlot entry, CallbackInfoReturnable<Integer> cir) {
        if (partyExtras$reorganizing) return;

        // Capture runs only until the first rebuild, and it stores each entry before the screen's
        // own addEntry body runs.
        if (!partyExtras$initialized) {
            partyExtras$originalEntries.add(entry);
            partyExtras$addCount++;
        }
    }

    /**
     * Runs after each original addEntry call. The first entry whose move reads as null ends
     * capture. A failure to reflect the move field also reads as null, in which case the very
     * first entry triggers a rebuild with a one-entry list.
     */
    @Inject(method = "addEntry", at = @At("RETURN"), require = 0)
    private void onAddEntryReturn(MoveSwapScreen.MoveSlot entry, CallbackInfoReturnable<Integer> cir) {
        if (partyExtras$reorganizing) return;

        //Check if we just added the forget move (last entry)
        if (!partyExtras$initialized && partyExtras$addCount > 0) {
            MoveTemplate template = getMoveTemplate(entry);
            if (template == null) {
                //This is the forget entry, so we have all our moves now
                partyExtras$initialized = true;
                // The rebuild runs inside the screen's addEntry call for the forget entry, once
                // that call's own work is done.
                reorganizeEntries();
            }
        }
    }

    /**
     * Fetches the Pokemon, empties the screen's slot lists and repopulates them. Every exit resets
     * reorganizing so that later addEntry calls reach the hooks again. If the widget or the
     * Pokemon cannot be read, it returns before clearing, which leaves the original order on
     * screen.
     */
    @Unique
    private void reorganizeEntries() {
        try {
            partyExtras$reorganizing = true;

            // Casting through Object lets the mixin class refer to itself as the target screen
            // type.
            MoveSwapScreen swapScreen = (MoveSwapScreen) (Object) this;

            //Get moves widget
            Object movesWidget = getMovesWidget(swapScreen);
            if (movesWidget == null) {
                partyExtras$reorganizing = false;
                return;
            }

            //Get Pokemon
            Pokemon pokemon = getPokemonFromMovesWidget(movesWidget);
            if (pokemon == null) {
                partyExtras$reorganizing = false;
                return;
            }

            //Copy the captured entries before the list is cleared
            List<MoveSwapScreen.MoveSlot> entriesCopy = new ArrayList<>(partyExtras$originalEntries);

            //Clear tracker and rebuild
            MoveSwapCategoryTracker.clear();
            // The tracker is reset before the screen is cleared, so data from an earlier screen
            // cannot mix with this rebuild's indices.
            MoveSwapCategoryTracker.setActive(true);

            // Clearing has to come before population; otherwise the original slots would stay in
            // front of the re-added ones and every entry would appear twice.
            clearEntries(swapScreen);
            populateCategorizedMoves(swapScreen, entriesCopy, pokemon);

            partyExtras$reorganizing = false;

        } catch (Exception e) {
            // Exceptions from population also end up here, so a partly rebuilt list may remain on
            // screen.
            partyExtras$reorganizing = false;
        }
    }

    /**
     * Reads the screen's private movesWidget field. Any reflection error gives null, which stops
     * the rebuild.
     */
    @Unique
    private Object getMovesWidget(MoveSwapScreen swapScreen) {
        try {
            Field field = MoveSwapScreen.class.getDeclaredField("movesWidget");
            field.setAccessible(true);
            return field.get(swapScreen);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows movesWidget.summary.selectedPokemon, looking each field up on the runtime class
     * only, not on its superclasses. Any failure, including a null summary, gives null.
     */
    @Unique
    private Pokemon getPokemonFromMovesWidget(Object movesWidget) {
        try {
            Field summaryField = movesWidget.getClass().getDeclaredField("summary");
            summaryField.setAccessible(true);
            Object summary = summaryField.get(movesWidget);

            Field pokemonField = summary.getClass().getDeclaredField("selectedPokemon");
            pokemonField.setAccessible(true);
            return (Pokemon) pokemonField.get(summary);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empties every List field on the screen and its superclasses whose first element is a
     * MoveSlot, then also calls a zero-argument clearEntries method if one exists. Empty lists are
     * skipped because their first element cannot be inspected, and errors are swallowed at both
     * stages.
     */
    @Unique
    private void clearEntries(MoveSwapScreen swapScreen) {
        try {
            //Only clear lists holding MoveSlot objects, not our tracker data
            Class<?> clazz = swapScreen.getClass();
            while (clazz != null) {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    if (List.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object value = field.get(swapScreen);
                        if (value instanceof List<?>) {
                            List<?> list = (List<?>) value;
                            //Clear only if it contains MoveSlot objects
                            if (!list.isEmpty() && list.get(0) instanceof MoveSwapScreen.MoveSlot) {
                                // Only the first element is checked, so a list that starts with a
                                // MoveSlot is cleared whole, whatever else it holds.
                                list.clear();
                            }
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }

            //Try method call
            try {
                // The zero-parameter requirement skips this mixin's own one-argument clearEntries,
                // so the call cannot loop back into this method.
                Method clearMethod = findMethod(swapScreen.getClass(), "clearEntries");
                if (clearMethod != null) {
                    clearMethod.setAccessible(true);
                    clearMethod.invoke(swapScreen);
                }
            }
            catch (Exception e) { }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the first zero-parameter method with the given name, searching the class itself
     * before each superclass, or null if there is none.
     */
    @Unique
    private Method findMethod(Class<?> clazz, String name) {
        while (clazz != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 0) {
                    return method;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Calling addEntry re-enters this mixin's hooks, which the reorganizing flag makes return
     * early. Exceptions are caught per entry so that one failed add does not stop the rest.
     */
    @Unique
    private void addEntryDirect(MoveSwapScreen swapScreen, MoveSwapScreen.MoveSlot slot) {
        try {
            //Just addEntry like the original does
            swapScreen.addEntry(slot);
        }
        catch (Exception e) { }
    }

    /**
     * Names are compared in lower case, and each name appears once, in the first category that
     * lists it. For example, a move learned at level 25 that is also a TM shows only under
     * level-up. entryIndex counts the entries added so far, so each separator is recorded at the
     * index it will occupy.
     */
    @Unique
    private void populateCategorizedMoves(MoveSwapScreen swapScreen, List<MoveSwapScreen.MoveSlot> originalEntries, Pokemon pokemon) {
        Learnset learnset = pokemon.getForm().getMoves();
        int currentLevel = pokemon.getLevel();

        //Create a lookup map of move names to their MoveSlot instances
        Map<String, MoveSwapScreen.MoveSlot> moveSlotMap = new HashMap<>();
        // If several captured entries have a null move, the last one becomes the forget entry.
        MoveSwapScreen.MoveSlot forgetSlot = null;

        for (MoveSwapScreen.MoveSlot slot : originalEntries) {
            MoveTemplate template = getMoveTemplate(slot);
            if (template == null) {
                forgetSlot = slot;
            } else {
                moveSlotMap.put(template.getName().toLowerCase(), slot);
            }
        }

        //Track all moves we've already added
        Set<String> addedMoves = new HashSet<>();
        // Example: with four current moves, entryIndex is 4 after the first loop, so a level-up
        // separator is recorded at 4 and its moves take 5 onward.
        int entryIndex = 0;

        //Add current moves (from original entries, in their current order)
        for (MoveSwapScreen.MoveSlot slot : originalEntries) {
            MoveTemplate template = getMoveTemplate(slot);
            if (template != null) {
                addEntryDirect(swapScreen, slot);
                addedMoves.add(template.getName().toLowerCase());
                entryIndex++;
            }
        }

        //Add future level-up moves (only 1 section for all future moves)
        List<MoveSwapScreen.MoveSlot> futureLevelUpSlots = new ArrayList<>();
        Map<Integer, ? extends List<MoveTemplate>> levelUpMoves = learnset.getLevelUpMoves();
        if (!levelUpMoves.isEmpty()) {
            // Sorting the levels in ascending order lists the nearest upcoming moves first.
            List<Integer> sortedLevels = new ArrayList<>(levelUpMoves.keySet());
            Collections.sort(sortedLevels);

            for (Integer level : sortedLevels) {
                // Example at level 20 with moves at levels 1, 15, 25 and 30: only the moves at 25
                // and 30 are shown.
                if (level <= currentLevel) continue; //Skip moves at or below the current level

                for (MoveTemplate template : levelUpMoves.get(level)) {
                    String moveName = template.getName().toLowerCase();
                    if (addedMoves.contains(moveName)) continue;

                    // A null slot means construction failed. The name then stays out of
                    // addedMoves, so a later category may still try it.
                    MoveSwapScreen.MoveSlot futureSlot = createMoveSlot(swapScreen, template, pokemon);
                    if (futureSlot != null) {
                        addedMoves.add(moveName);
                        futureLevelUpSlots.add(futureSlot);
                        // Records the required level with the name; egg, TM and tutor moves pass 0
                        // instead.
                        MoveSwapCategoryTracker.markAsDisabledByName(moveName, level); //Level-up disabled
                    }
                }
            }
        }

        if (!futureLevelUpSlots.isEmpty()) {
            // If the separator cannot be built, the tracker gets no separator for this section,
            // but its moves are still added.
            MoveSwapScreen.MoveSlot separator = createSeparatorSlot(swapScreen, pokemon);
            if (separator != null) {
                MoveSwapCategoryTracker.addSeparator(entryIndex, "Level-Up Moves", 0xFFFF55);
                MoveSwapCategoryTracker.markAsSeparatorSlot(separator);
                addEntryDirect(swapScreen, separator);
                entryIndex++;
            }
            for (MoveSwapScreen.MoveSlot slot : futureLevelUpSlots) {
                addEntryDirect(swapScreen, slot);
                entryIndex++;
            }
        }

        //Add egg moves (then TM, then Tutor)
        List<MoveSwapScreen.MoveSlot> eggSlots = new ArrayList<>();
        // The egg, TM and tutor sections repeat the level-up steps, without a level filter.
        for (MoveTemplate template : learnset.getEggMoves()) {
            String moveName = template.getName().toLowerCase();
            if (addedMoves.contains(moveName)) continue;

            MoveSwapScreen.MoveSlot eggSlot = createMoveSlot(swapScreen, template, pokemon);
            if (eggSlot != null) {
                addedMoves.add(moveName);
                eggSlots.add(eggSlot);
                MoveSwapCategoryTracker.markAsDisabledByName(moveName, 0); //Other categories disabled (level 0 = no requirement)
            }
        }

        if (!eggSlots.isEmpty()) {
            MoveSwapScreen.MoveSlot separator = createSeparatorSlot(swapScreen, pokemon);
            if (separator != null) {
                MoveSwapCategoryTracker.addSeparator(entryIndex, "Egg Moves", 0xFF55FF);
                MoveSwapCategoryTracker.markAsSeparatorSlot(separator);
                addEntryDirect(swapScreen, separator);
                entryIndex++;
            }
            for (MoveSwapScreen.MoveSlot slot : eggSlots) {
                addEntryDirect(swapScreen, slot);
                entryIndex++;
            }
        }

        //Add TM moves
        List<MoveSwapScreen.MoveSlot> tmSlots = new ArrayList<>();
        for (MoveTemplate template : learnset.getTmMoves()) {
            String moveName = template.getName().toLowerCase();
            if (addedMoves.contains(moveName)) continue;

            MoveSwapScreen.MoveSlot tmSlot = createMoveSlot(swapScreen, template, pokemon);
            if (tmSlot != null) {
                addedMoves.add(moveName);
                tmSlots.add(tmSlot);
                MoveSwapCategoryTracker.markAsDisabledByName(moveName, 0); //Other categories disabled (level 0 = no requirement)
            }
        }

        if (!tmSlots.isEmpty()) {
            MoveSwapScreen.MoveSlot separator = createSeparatorSlot(swapScreen, pokemon);
            if (separator != null) {
                MoveSwapCategoryTracker.addSeparator(entryIndex, "TM Moves", 0x55FFFF);
                MoveSwapCategoryTracker.markAsSeparatorSlot(separator);
                addEntryDirect(swapScreen, separator);
                entryIndex++;
            }
            for (MoveSwapScreen.MoveSlot slot : tmSlots) {
                addEntryDirect(swapScreen, slot);
                entryIndex++;
            }
        }

        //Add Tutor moves
        List<MoveSwapScreen.MoveSlot> tutorSlots = new ArrayList<>();
        for (MoveTemplate template : learnset.getTutorMoves()) {
            String moveName = template.getName().toLowerCase();
            if (addedMoves.contains(moveName)) continue;

            MoveSwapScreen.MoveSlot tutorSlot = createMoveSlot(swapScreen, template, pokemon);
            if (tutorSlot != null) {
                addedMoves.add(moveName);
                tutorSlots.add(tutorSlot);
                MoveSwapCategoryTracker.markAsDisabledByName(moveName, 0); //Other categories disabled (level 0 = no requirement)
            }
        }

        if (!tutorSlots.isEmpty()) {
            MoveSwapScreen.MoveSlot separator = createSeparatorSlot(swapScreen, pokemon);
            if (separator != null) {
                MoveSwapCategoryTracker.addSeparator(entryIndex, "Tutor Moves", 0x55FF55);
                MoveSwapCategoryTracker.markAsSeparatorSlot(separator);
                addEntryDirect(swapScreen, separator);
                entryIndex++;
            }
            for (MoveSwapScreen.MoveSlot slot : tutorSlots) {
                addEntryDirect(swapScreen, slot);
                entryIndex++;
            }
        }

        //Finally add forget
        if (forgetSlot != null) {
            // The forget entry goes back at the very end, after every category.
            addEntryDirect(swapScreen, forgetSlot);
        }
    }

    /**
     * Builds a slot with no move through the same constructor used for move slots, returning null
     * on failure. Both this slot and the forget entry have a null move, so getMoveTemplate cannot
     * tell them apart; callers record separators with markAsSeparatorSlot.
     */
    @Unique
    private MoveSwapScreen.MoveSlot createSeparatorSlot(MoveSwapScreen swapScreen, Pokemon pokemon) {
        try {
            Class<?> slotClass = MoveSwapScreen.MoveSlot.class;
            Constructor<?> constructor = slotClass.getDeclaredConstructor(
                MoveSwapScreen.class, MoveTemplate.class, int.class, Pokemon.class
            );
            constructor.setAccessible(true);
            return (MoveSwapScreen.MoveSlot) constructor.newInstance(swapScreen, null, 0, pokemon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Constructs a slot for a move not in the current list, passing the screen, the template, 0
     * for the int parameter and the Pokemon. Each success is logged to standard output; a failure
     * logs the error and stack trace and returns null.
     */
    @Unique
    private MoveSwapScreen.MoveSlot createMoveSlot(MoveSwapScreen swapScreen, MoveTemplate template, Pokemon pokemon) {
        try {
            Class<?> slotClass = MoveSwapScreen.MoveSlot.class;

            //Create new instance - MoveSlot constructor: (MoveSwapScreen, MoveTemplate, int, Pokemon)
            Constructor<?> constructor = slotClass.getDeclaredConstructor(
                    MoveSwapScreen.class, MoveTemplate.class, int.class, Pokemon.class
            );
            constructor.setAccessible(true);
            MoveSwapScreen.MoveSlot slot = (MoveSwapScreen.MoveSlot) constructor.newInstance(swapScreen, template, 0, pokemon);

            System.out.println("[PartyExtras] Created future move slot for: " + template.getName());

            return slot;
        } catch (Exception e) {
            System.err.println("[PartyExtras] Failed to create move slot for " + template.getName() + ": " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the slot's private move field. It returns null both when the slot has no move and when
     * reflection fails, and callers treat the two cases alike.
     */
    @Unique
    private MoveTemplate getMoveTemplate(MoveSwapScreen.MoveSlot slot) {
        try {
            Field field = MoveSwapScreen.MoveSlot.class.getDeclaredField("move");
            field.setAccessible(true);
            return (MoveTemplate) field.get(slot);
        } catch (Exception e) {
            return null;
        }
    }
}
