/*
 * Works out type matchups for a Pokémon from three static lookup tables of lowercase type names,
 * built once when the class loads. getSingleTypeEffectiveness scores one attacking type against
 * one defending type as 0, 2, 0.5 or 1. getTypeEffectiveness multiplies that score over the
 * defender's one or two types. Each of the three public queries loops over the same fixed list of
 * eighteen attacking types and sorts the products into buckets. They return either capitalized
 * names or ElementalType objects looked up by getElementalType. The maps are written only in
 * initTypeChart and only read after that.
 */
package party.extras.cobblemon.client.gui;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe auxiliar para calcular pontos fracos (weaknesses) de Pokémon a partir
 * de seus tipos.
 * Utiliza a lógica simples de multiplicadores de tipo para Pokémon de 1 tipo.
 * Para Pokémon de 2 tipos, combina os multiplicadores.
 */
public class PokemonWeaknessHelper {

    // Tabelas de tipo: SUPER_EFFECTIVE mapeia tipo atacante -> tipos defensores;
    // IMMUNE e RESISTANCES mapeiam tipo defensor -> tipos atacantes
    private static final Map<String, Set<String>> SUPER_EFFECTIVE = new HashMap<>();
    /**
     * Defending types with no key here, such as fire, have no immunities, because a null lookup
     * counts as an empty set.
     */
    private static final Map<String, Set<String>> IMMUNE = new HashMap<>();
    private static final Map<String, Set<String>> RESISTANCES = new HashMap<>();

    static {
        // Fills the tables once at class load, so every public method sees complete maps. The
        // Set.of values cannot be changed later.
        initTypeChart();
    }

    private static void initTypeChart() {
        // Super efetivos (Strong against)
        SUPER_EFFECTIVE.put("normal", Set.of());
        // Keyed by attacking type. Normal gets an empty set, so it never scores 2.0 against
        // anything, which is the same result as a missing key.
        SUPER_EFFECTIVE.put("fire", Set.of("grass", "ice", "bug", "steel"));
        SUPER_EFFECTIVE.put("water", Set.of("fire", "ground", "rock"));
        SUPER_EFFECTIVE.put("electric", Set.of("water", "flying"));
        SUPER_EFFECTIVE.put("grass", Set.of("water", "ground", "rock"));
        SUPER_EFFECTIVE.put("ice", Set.of("grass", "ground", "flying", "dragon"));
        SUPER_EFFECTIVE.put("fighting", Set.of("normal", "ice", "rock", "dark", "steel"));
        SUPER_EFFECTIVE.put("poison", Set.of("grass", "fairy"));
        SUPER_EFFECTIVE.put("ground", Set.of("fire", "electric", "poison", "rock", "steel"));
        SUPER_EFFECTIVE.put("flying", Set.of("grass", "fighting", "bug"));
        SUPER_EFFECTIVE.put("psychic", Set.of("fighting", "poison"));
        SUPER_EFFECTIVE.put("bug", Set.of("grass", "psychic", "dark"));
        SUPER_EFFECTIVE.put("rock", Set.of("fire", "ice", "flying", "bug"));
        SUPER_EFFECTIVE.put("ghost", Set.of("psychic", "ghost"));
        SUPER_EFFECTIVE.put("dragon", Set.of("dragon"));
        SUPER_EFFECTIVE.put("dark", Set.of("psychic", "ghost"));
        SUPER_EFFECTIVE.put("steel", Set.of("ice", "rock", "fairy"));
        SUPER_EFFECTIVE.put("fairy", Set.of("fighting", "dragon", "dark"));

        // Imunidades
        IMMUNE.put("normal", Set.of("ghost"));
        IMMUNE.put("ground", Set.of("electric"));
        IMMUNE.put("flying", Set.of("ground"));
        IMMUNE.put("ghost", Set.of("normal", "fighting"));
        IMMUNE.put("dark", Set.of("psychic"));
        IMMUNE.put("steel", Set.of("poison"));
        IMMUNE.put("fairy", Set.of("dragon"));

        // Resistências (valores 1/2)
        RESISTANCES.put("fire", Set.of("fire", "grass", "ice", "bug", "steel", "fairy"));
        // Keyed by defending type. A name not matching any key gets no resistances, for the same
        // null-lookup reason as the immunity table.
        RESISTANCES.put("water", Set.of("fire", "water", "ice", "steel"));
        RESISTANCES.put("electric", Set.of("electric", "flying", "steel"));
        RESISTANCES.put("grass", Set.of("water", "electric", "grass", "ground"));
        RESISTANCES.put("ice", Set.of("ice"));
        RESISTANCES.put("fighting", Set.of("bug", "rock", "dark"));
        RESISTANCES.put("poison", Set.of("grass", "fighting", "poison", "bug", "fairy"));
        RESISTANCES.put("ground", Set.of("poison", "rock"));
        RESISTANCES.put("flying", Set.of("grass", "fighting", "bug"));
        RESISTANCES.put("psychic", Set.of("fighting", "psychic"));
        RESISTANCES.put("bug", Set.of("grass", "fighting", "ground"));
        RESISTANCES.put("rock", Set.of("normal", "fire", "poison", "flying"));
        RESISTANCES.put("ghost", Set.of("poison", "bug"));
        RESISTANCES.put("dragon", Set.of("fire", "water", "electric", "grass"));
        RESISTANCES.put("dark", Set.of("ghost", "dark"));
        RESISTANCES.put("steel",
                Set.of("normal", "grass", "ice", "flying", "psychic", "bug", "rock", "dragon", "steel", "fairy"));
        RESISTANCES.put("fairy", Set.of("fighting", "bug", "dark"));
        RESISTANCES.put("normal", Set.of());
    }

    /**
     * Classe para armazenar pontos fracos categorizados por multiplicador
     */
    public static class WeaknessResult {
        /**
         * Filled by getWeaknessesCategorized in the order of its attacking-type list. Each
         * qualifying type lands in exactly one of the two lists.
         */
        public List<ElementalType> x2Weaknesses = new ArrayList<>();
        public List<ElementalType> x4Weaknesses = new ArrayList<>();
    }

    /**
     * Classe completa com todos os multiplicadores de tipo
     */
    public static class TypeMatchupResult {
        /**
         * Names are capitalized, so fighting becomes Fighting. An attacking type with a product of
         * 1.0 goes into none of these lists, including a 2.0 × 0.5 cancel-out.
         */
        public List<String> x4Weaknesses = new ArrayList<>(); // Dupla fraqueza
        public List<String> x2Weaknesses = new ArrayList<>(); // Fraqueza simples
        public List<String> x2Resistances = new ArrayList<>(); // Resistência (÷2)
        public List<String> x4Resistances = new ArrayList<>(); // Dupla resistência (÷4)
        public List<String> immunities = new ArrayList<>(); // Imunidades (0x)
    }

    /**
     * Obtém todos os multiplicadores de tipo para exibição detalhada
     */
    public static TypeMatchupResult getFullTypeMatchup(Pokemon pokemon) {
        // Lists start empty, so a defender with no weaknesses or resistances returns empty lists,
        // never null.
        TypeMatchupResult result = new TypeMatchupResult();

        String type1 = pokemon.getPrimaryType().getName().toLowerCase();
        ElementalType secondaryType = pokemon.getSecondaryType();
        // A single-typed Pokémon yields null here, which makes getTypeEffectiveness skip the
        // second factor.
        String type2 = secondaryType != null ? secondaryType.getName().toLowerCase() : null;

        // Lista de todos os tipos para verificar
        String[] allTypes = { "normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", "ground",
                "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy" };

        // The order of this array fixes the order of names inside every result list.
        for (String attackType : allTypes) {
            double multiplier = getTypeEffectiveness(attackType, type1, type2);

            String typeName = capitalize(attackType);
            // An exact compare is sound because products of 0, 0.5, 1 and 2 are exact doubles. The
            // only possible values are 0, 0.25, 0.5, 1, 2 and 4.
            if (multiplier == 0) {
                // Example: ground against any Pokémon with a flying type gives 0 × 1 = 0. The zero
                // factor hides any weakness from the other type.
                result.immunities.add(typeName);
            } else if (multiplier >= 4.0) {
                // Example: ice against grass/flying is 2.0 × 2.0 = 4.0, so it goes here and not
                // into the x2 list.
                result.x4Weaknesses.add(typeName);
            } else if (multiplier >= 2.0) {
                result.x2Weaknesses.add(typeName);
            } else if (multiplier <= 0.25) {
                // Example: fire against water/dragon is 0.5 × 0.5 = 0.25.
                result.x4Resistances.add(typeName);
            } else if (multiplier <= 0.5) {
                // Only an exact 0.5 reaches this branch, since 0 and 0.25 were caught above.
                result.x2Resistances.add(typeName);
            }
        }

        return result;
    }

    private static String capitalize(String str) {
        if (str == null || str.isEmpty())
            return str;
        // Example: ICE becomes Ice. For a one-character string, substring(1) is empty, so the
        // result is just that character in upper case.
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * Obtém os pontos fracos categorizados por multiplicador (×2 e ×4)
     */
    public static WeaknessResult getWeaknessesCategorized(Pokemon pokemon) {
        WeaknessResult result = new WeaknessResult();

        String type1 = pokemon.getPrimaryType().getName().toLowerCase();
        ElementalType secondaryType = pokemon.getSecondaryType();
        String type2 = secondaryType != null ? secondaryType.getName().toLowerCase() : null;

        // Only weaknesses are collected here. Resistances and immunities are left out.
        String[] allTypes = { "normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", "ground",
                "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy" };

        for (String attackType : allTypes) {
            double multiplier = getTypeEffectiveness(attackType, type1, type2);

            // Example: fire against grass/steel is 2.0 × 2.0 = 4.0, an x4 weakness. Only a product
            // of exactly 2.0 reaches the x2 branch.
            if (multiplier >= 4.0) {
                // Dupla fraqueza (x4)
                ElementalType elemType = getElementalType(attackType);
                // A null lookup drops the entry instead of adding null to the list.
                if (elemType != null) {
                    result.x4Weaknesses.add(elemType);
                }
            } else if (multiplier >= 2.0) {
                // Fraqueza simples (x2)
                ElementalType elemType = getElementalType(attackType);
                if (elemType != null) {
                    result.x2Weaknesses.add(elemType);
                }
            }
        }

        return result;
    }

    /**
     * Obtém os pontos fracos de um Pokémon (versão simples)
     */
    public static List<ElementalType> getWeaknesses(Pokemon pokemon) {
        List<ElementalType> weaknesses = new ArrayList<>();

        String type1 = pokemon.getPrimaryType().getName().toLowerCase();
        ElementalType secondaryType = pokemon.getSecondaryType();
        String type2 = secondaryType != null ? secondaryType.getName().toLowerCase() : null;

        // Lista de todos os tipos para verificar
        String[] allTypes = { "normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", "ground",
                "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy" };

        for (String attackType : allTypes) {
            double multiplier = getTypeEffectiveness(attackType, type1, type2);

            // A product above 1.0 can only be 2.0 or 4.0, so this list merges the x2 and x4
            // weaknesses in array order without telling them apart.
            if (multiplier > 1.0) {
                // É uma fraqueza
                ElementalType elemType = getElementalType(attackType);
                if (elemType != null) {
                    weaknesses.add(elemType);
                }
            }
        }

        return weaknesses;
    }

    /**
     * Converte o nome do tipo em ElementalType usando o registro interno do
     * Cobblemon
     */
    public static ElementalType getElementalType(String typeName) {
        if (typeName == null)
            return null;
        // Matching ignores case. Any name outside the eighteen cases returns null, as does a null
        // argument.
        switch (typeName.toLowerCase()) {
            case "normal":
                return ElementalTypes.INSTANCE.getNORMAL();
            case "fire":
                return ElementalTypes.INSTANCE.getFIRE();
            case "water":
                return ElementalTypes.INSTANCE.getWATER();
            case "electric":
                return ElementalTypes.INSTANCE.getELECTRIC();
            case "grass":
                return ElementalTypes.INSTANCE.getGRASS();
            case "ice":
                return ElementalTypes.INSTANCE.getICE();
            case "fighting":
                return ElementalTypes.INSTANCE.getFIGHTING();
            case "poison":
                return ElementalTypes.INSTANCE.getPOISON();
            case "ground":
                return ElementalTypes.INSTANCE.getGROUND();
            case "flying":
                return ElementalTypes.INSTANCE.getFLYING();
            case "psychic":
                return ElementalTypes.INSTANCE.getPSYCHIC();
            case "bug":
                return ElementalTypes.INSTANCE.getBUG();
            case "rock":
                return ElementalTypes.INSTANCE.getROCK();
            case "ghost":
                return ElementalTypes.INSTANCE.getGHOST();
            case "dragon":
                return ElementalTypes.INSTANCE.getDRAGON();
            case "dark":
                return ElementalTypes.INSTANCE.getDARK();
            case "steel":
                return ElementalTypes.INSTANCE.getSTEEL();
            case "fairy":
                return ElementalTypes.INSTANCE.getFAIRY();
            default:
                return null;
        }
    }

    /**
     * Calcula o multiplicador de um ataque considerando os 1 ou 2 tipos do
     * defensor
     */
    private static double getTypeEffectiveness(String attackType, String defType1, String defType2) {
        // Starting at 1.0 makes the result just the primary factor for a single-typed defender.
        double multiplier = 1.0;

        // Multiplicador para o primeiro tipo
        multiplier *= getSingleTypeEffectiveness(attackType, defType1);

        // Multiplicador para o segundo tipo, se existir
        if (defType2 != null && !defType2.isEmpty()) {
            // An empty second type name is treated like null, meaning single-typed. Example: fire
            // against water/grass is 0.5 × 2.0 = 1.0, neutral.
            multiplier *= getSingleTypeEffectiveness(attackType, defType2);
        }

        return multiplier;
    }

    /**
     * Calcula o multiplicador de um único tipo defensor contra um tipo de ataque
     */
    private static double getSingleTypeEffectiveness(String attackType, String defType) {
        // Verifica imunidade
        Set<String> immunities = IMMUNE.get(defType);
        // Immunity is checked first, so a 0.0 result wins even if the attacking type also appears
        // in another table for this defender.
        if (immunities != null && immunities.contains(attackType)) {
            return 0.0;
        }

        // Verifica se é super efetivo (super eficaz = fraqueza do defensor)
        Set<String> seTypes = SUPER_EFFECTIVE.get(attackType);
        // This table is keyed by attacking type, unlike the other two, so the key and the contains
        // argument are swapped here.
        if (seTypes != null && seTypes.contains(defType)) {
            return 2.0;
        }

        // Verifica resistências
        Set<String> resists = RESISTANCES.get(defType);
        // Resistance is reached only after the immunity and super-effective checks both fail, so
        // super-effectiveness takes precedence over a listed resistance.
        if (resists != null && resists.contains(attackType)) {
            return 0.5;
        }

        // Any pair found in no table is neutral, including a defending type name that matches no
        // key.
        return 1.0;
    }
}
