package party.extras.cobblemon.client;

/**
 * Shared static context for passing render data between components that are
 * rendered in sequence during the same render call.
 */
public class AbilityRenderContext {
    /**
     * The current ability name being rendered. Null if no ability should be
     * displayed.
     */
    public static String currentAbilityName = null;

    /**
     * Whether the current rendering is for a hidden ability.
     */
    public static Boolean currentAbilityIsHidden = null;

    /**
     * The current nature name being rendered. Null if no nature should be
     * displayed.
     */
    public static String currentNatureName = null;

    /**
     * The current Original Trainer name being rendered. Null if no OT should be
     * displayed.
     */
    public static String currentOTName = null;

    /**
     * The current species name being rendered. Null if not needed.
     */
    public static String currentSpeciesName = null;

    /**
     * The primary type color as RGB integer. Null if not needed.
     */
    public static Integer currentPrimaryTypeColor = null;

    /**
     * The dex number being rendered. Null if not needed.
     */
    public static String currentDexNumber = null;

    /**
     * Clears all context data.
     */
    public static void clear() {
        // Values persist between renders until this runs or a setter overwrites them. A component
        // that skips a setter would otherwise read the previous entry's data. These are plain
        // statics with no synchronization, so setting and reading must happen on the same thread.
        currentAbilityName = null;
        currentAbilityIsHidden = null;
        currentNatureName = null;
        currentOTName = null;
        currentSpeciesName = null;
        currentPrimaryTypeColor = null;
        currentDexNumber = null;
    }

    /**
     * Sets the ability name and hidden status for the current render.
     */
    public static void setAbility(String abilityName, boolean isHidden) {
        currentAbilityName = abilityName;
        // Auto-boxed into the Boolean field. Null means "not set", which is distinct from false.
        currentAbilityIsHidden = isHidden;
    }

    /**
     * Sets the nature name for the current render.
     */
    public static void setNature(String natureName) {
        currentNatureName = natureName;
    }

    /**
     * Sets the Original Trainer name for the current render.
     */
    public static void setOT(String otName) {
        currentOTName = otName;
    }

    /**
     * Sets the species name and primary type color for the current render.
     */
    public static void setSpecies(String speciesName, int primaryTypeColor) {
        currentSpeciesName = speciesName;
        // Auto-boxed into the Integer field, so null (not set) stays distinct from a real color of
        // 0.
        currentPrimaryTypeColor = primaryTypeColor;
    }

    /**
     * Sets the dex number for the current render.
     */
    public static void setDexNumber(String dexNumber) {
        currentDexNumber = dexNumber;
    }
}
