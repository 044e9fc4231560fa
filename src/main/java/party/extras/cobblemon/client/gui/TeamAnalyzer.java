/*
 * Builds a type report for a party of Pokémon. analyze scores each of 18 attacking types against
 * every non-null Pokémon's one or two defending types through getTypeEffectiveness, and reads its
 * damaging moves by reflection to record which types those moves hit super effectively.
 * Effectiveness comes from three lookups multiplied across both defending types: SUPER_EFFECTIVE
 * keyed by attacker, IMMUNE keyed by defender, and the table inside isResistant. Per-type counts
 * are then cut to those shared by two or more Pokémon, weaknesses are sorted by count, and
 * generateSuggestions turns the totals into text. The static tables are filled once in the static
 * initializer before any analysis reads them.
 */
package party.extras.cobblemon.client.gui;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Analyzes the player's party for type coverage and weaknesses.
 * Helps players understand their team's strengths and weaknesses.
 */
public class TeamAnalyzer {
    
    // Type effectiveness chart (simplified)
    private static final Map<String, Set<String>> SUPER_EFFECTIVE = new HashMap<>();
    private static final Map<String, Set<String>> NOT_VERY_EFFECTIVE = new HashMap<>();
    private static final Map<String, Set<String>> IMMUNE = new HashMap<>();
    
    static {
        // Runs once when the class loads, so the charts are filled before any call to analyze
        // reads them.
        initTypeChart();
    }
    
    /**
     * Super-effective rows are keyed by attacking type and list the defending types hit for double
     * damage. Immunity rows are keyed the other way, by defending type, and list the attacking
     * types that deal nothing. Resistances live separately in isResistant.
     */
    private static void initTypeChart() {
        // Normal
        addSE("normal", new String[] {});
        // Fire
        addSE("fire", new String[] {"grass", "ice", "bug", "steel"});
        // Water  
        addSE("water", new String[] {"fire", "ground", "rock"});
        // Electric
        addSE("electric", new String[] {"water", "flying"});
        // Grass
        addSE("grass", new String[] {"water", "ground", "rock"});
        // Ice
        addSE("ice", new String[] {"grass", "ground", "flying", "dragon"});
        // Fighting
        addSE("fighting", new String[] {"normal", "ice", "rock", "dark", "steel"});
        // Poison
        addSE("poison", new String[] {"grass", "fairy"});
        // Ground
        addSE("ground", new String[] {"fire", "electric", "poison", "rock", "steel"});
        // Flying
        addSE("flying", new String[] {"grass", "fighting", "bug"});
        // Psychic
        addSE("psychic", new String[] {"fighting", "poison"});
        // Bug
        addSE("bug", new String[] {"grass", "psychic", "dark"});
        // Rock
        addSE("rock", new String[] {"fire", "ice", "flying", "bug"});
        // Ghost
        addSE("ghost", new String[] {"psychic", "ghost"});
        // Dragon
        addSE("dragon", new String[] {"dragon"});
        // Dark
        addSE("dark", new String[] {"psychic", "ghost"});
        // Steel
        addSE("steel", new String[] {"ice", "rock", "fairy"});
        // Fairy
        addSE("fairy", new String[] {"fighting", "dragon", "dark"});
        
        // Immunities
        addImmune("normal", new String[] {"ghost"});
        addImmune("ground", new String[] {"electric"});
        addImmune("flying", new String[] {"ground"});
        addImmune("ghost", new String[] {"normal", "fighting"});
        addImmune("dark", new String[] {"psychic"});
        addImmune("steel", new String[] {"poison"});
        addImmune("fairy", new String[] {"dragon"});
    }
    
    /**
     * Each call replaces any earlier row for the same key, so every type gets one call. An empty
     * array, as for normal, stores an empty set rather than leaving the key absent.
     */
    private static void addSE(String attacker, String[] defenders) {
        SUPER_EFFECTIVE.put(attacker, new HashSet<>(Arrays.asList(defenders)));
    }
    
    /**
     * The key is the defender here: getSingleTypeEffectiveness looks a row up by defending type,
     * then tests whether the attacking type is in it.
     */
    private static void addImmune(String defender, String[] attackers) {
        IMMUNE.put(defender, new HashSet<>(Arrays.asList(attackers)));
    }
    
    /**
     * Analyzes a party and returns coverage information
     */
    public static TeamAnalysis analyze(List<Pokemon> party) {
        TeamAnalysis analysis = new TeamAnalysis();
        
        // A null or empty list returns at once with only this message; every other field keeps
        // whatever the new TeamAnalysis holds.
        if (party == null || party.isEmpty()) {
            analysis.suggestions.add("No Pokemon in party!");
            return analysis;
        }
        
        // Filter out empty slots
        List<Pokemon> validPokemon = new ArrayList<>();
        // Null entries are empty party slots, and dropping them keeps the count and every later
        // step to real Pokémon. A party of only nulls still runs on and ends with every type
        // listed as missing coverage.
        for (Pokemon p : party) {
            if (p != null) {
                validPokemon.add(p);
            }
        }
        analysis.pokemonCount = validPokemon.size();
        
        // Collect all types and moves
        Set<String> teamTypes = new HashSet<>();
        Map<String, Integer> weaknessCounts = new HashMap<>();
        Map<String, List<String>> weaknessPokemonMap = new HashMap<>();
        Map<String, Integer> resistanceCounts = new HashMap<>();
        Set<String> teamImmunities = new HashSet<>();
        Set<String> moveCoverage = new HashSet<>();
        
        for (Pokemon pokemon : validPokemon) {
            String pokemonName = getPokemonDisplayName(pokemon);
            
            // Check primary type
            String primaryType = pokemon.getPrimaryType().getName().toLowerCase();
            // Names are lowercased so they match the lowercase chart keys. A name absent from the
            // charts comes out neutral, at 1.0 against every attack.
            teamTypes.add(primaryType);
            analysis.teamTypes.add(primaryType);
            
            // Check secondary type
            ElementalType secondaryType = pokemon.getSecondaryType();
            // A missing secondary type becomes null, which getTypeEffectiveness treats as a
            // single-typed defender.
            String secType = secondaryType != null ? secondaryType.getName().toLowerCase() : null;
            if (secType != null) {
                teamTypes.add(secType);
                analysis.teamTypes.add(secType);
            }
            
            // Calculate type matchups
            String[] allTypes = {"normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", 
                          "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};
            
            // Each attacking type lands in one bucket: a product of 0 is an immunity, above 1 a
            // weakness, below 1 a resistance, and exactly 1 is not recorded. For a fire/flying
            // Pokémon, rock gives 2 × 2 = 4, a weakness. Ground gives 2 × 0 = 0, an immunity,
            // because flying's immunity zeroes the product.
            for (String attackType : allTypes) {
                // Check weakness
                double multiplier = getTypeEffectiveness(attackType, primaryType, secType);
                // Multipliers are only ever products of 0, 0.5, 1 and 2, so exact comparison
                // against 0 and 1 holds.
                if (multiplier == 0) {
                    teamImmunities.add(attackType);
                } else if (multiplier > 1) {
                    // Counts rise once per Pokémon, not per multiplier, so a 4× weakness counts
                    // the same as a 2× one. The name list keeps party order.
                    weaknessCounts.merge(attackType, 1, Integer::sum);
                    weaknessPokemonMap.computeIfAbsent(attackType, k -> new ArrayList<>()).add(pokemonName);
                } else if (multiplier < 1) {
                    resistanceCounts.merge(attackType, 1, Integer::sum);
                }
            }
            
            // Check move coverage
            try {
                // The move set is read through a getMoves method found by reflection. Any
                // exception ends this Pokémon's move scan: a missing method, a failed invoke or a
                // null along the chain. Types already added from its earlier moves stay.
                Object moveSet = pokemon.getMoveSet();
                Method getMoves = moveSet.getClass().getMethod("getMoves");
                Object movesObj = getMoves.invoke(moveSet);
                
                if (movesObj instanceof Iterable) {
                    for (Object m : (Iterable<?>) movesObj) {
                        if (m instanceof Move) {
                            Move move = (Move) m;
                            // Only moves with power above zero count toward coverage.
                            if (move.getTemplate().getPower() > 0) {
                                String moveType = move.getTemplate().getElementalType().getName().toLowerCase();
                                moveCoverage.add(moveType);
                                
                                // Check super effective against
                                Set<String> seTypes = SUPER_EFFECTIVE.get(moveType);
                                // A move type whose super-effective row is empty, as normal's is,
                                // adds nothing, and a type missing from the chart is skipped by
                                // this null check.
                                if (seTypes != null) {
                                    analysis.superEffectiveAgainst.addAll(seTypes);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Moves that can't be read are skipped
            }
        }
        
        // Copy team immunities
        analysis.teamImmunities.addAll(teamImmunities);
        
        // Find shared weaknesses (affecting 2+ Pokemon)
        for (Map.Entry<String, Integer> entry : weaknessCounts.entrySet()) {
            // Only weaknesses shared by at least two Pokémon are kept, together with the names
            // collected for that type.
            if (entry.getValue() >= 2) {
                analysis.sharedWeaknesses.put(entry.getKey(), entry.getValue());
                analysis.weaknessPokemonNames.put(entry.getKey(), weaknessPokemonMap.get(entry.getKey()));
            }
        }
        // Replaced by an insertion-ordered copy sorted by descending count, so later readers,
        // generateSuggestions included, see the largest shared weakness first.
        analysis.sharedWeaknesses = sortByValue(analysis.sharedWeaknesses);
        
        // Find shared resistances
        for (Map.Entry<String, Integer> entry : resistanceCounts.entrySet()) {
            // Same two-Pokémon threshold as weaknesses, but this map is not sorted and follows
            // HashMap iteration order.
            if (entry.getValue() >= 2) {
                analysis.sharedResistances.put(entry.getKey(), entry.getValue());
            }
        }
        
        // Find missing type coverage (types we can't hit super effectively)
        String[] allTypes = {"normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", 
                      "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};
        // Coverage is judged only from the damaging moves gathered above, not from the Pokémon's
        // own types. With no readable moves, all 18 types end up missing.
        for (String type : allTypes) {
            if (!analysis.superEffectiveAgainst.contains(type)) {
                analysis.missingCoverage.add(type);
            }
        }
        
        // Generate suggestions
        generateSuggestions(analysis, validPokemon.size());
        
        return analysis;
    }
    
    /**
     * Returns the nickname text when it is non-empty, otherwise the species name. Any exception
     * while reading either falls back to "Pokemon".
     */
    private static String getPokemonDisplayName(Pokemon pokemon) {
        try {
            String nickname = pokemon.getNickname() != null ? pokemon.getNickname().getString() : null;
            if (nickname != null && !nickname.isEmpty()) {
                return nickname;
            }
            // The species name is capitalised, so "bulbasaur" becomes "Bulbasaur". An empty
            // species name throws in substring and reaches the fallback.
            return pokemon.getSpecies().getName().substring(0, 1).toUpperCase() + 
                   pokemon.getSpecies().getName().substring(1).toLowerCase();
        } catch (Exception e) {
            return "Pokemon";
        }
    }
    
    /**
     * Collects every attacking type whose combined multiplier against the two defending types is
     * above 1; type2 may be null for a single type.
     */
    private static Set<String> getWeaknesses(String type1, String type2) {
        Set<String> weaknesses = new HashSet<>();
        String[] allTypes = {"normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", 
                      "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};
        
        for (String attackType : allTypes) {
            double multiplier = getTypeEffectiveness(attackType, type1, type2);
            if (multiplier > 1) {
                weaknesses.add(attackType);
            }
        }
        return weaknesses;
    }
    
    /**
     * Mirror of getWeaknesses: collects attacking types with a combined multiplier below 1,
     * including immunities at 0.
     */
    private static Set<String> getResistances(String type1, String type2) {
        Set<String> resistances = new HashSet<>();
        String[] allTypes = {"normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", 
                      "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};
        
        for (String attackType : allTypes) {
            double multiplier = getTypeEffectiveness(attackType, type1, type2);
            if (multiplier < 1) {
                resistances.add(attackType);
            }
        }
        return resistances;
    }
    
    /**
     * Multiplies the attacking type's effect on each defending type. Ice against a dragon/flying
     * defender gives 2 × 2 = 4, and electric against water/ground gives 2 × 0 = 0.
     */
    private static double getTypeEffectiveness(String attackType, String defType1, String defType2) {
        double multiplier = 1.0;
        
        // Check first defense type
        multiplier *= getSingleTypeEffectiveness(attackType, defType1);
        
        // Check second defense type if exists
        if (defType2 != null && !defType2.isEmpty()) {
            // A null or empty second type leaves the first type's multiplier as the result.
            multiplier *= getSingleTypeEffectiveness(attackType, defType2);
        }
        
        return multiplier;
    }
    
    /**
     * Checks run in order, immunity, then super effective, then resisted, and the first match
     * decides. Any pair found in none of the three tables returns 1.0.
     */
    private static double getSingleTypeEffectiveness(String attackType, String defType) {
        // Check immunity
        Set<String> immunities = IMMUNE.get(defType);
        if (immunities != null && immunities.contains(attackType)) {
            return 0;
        }
        
        // Check super effective
        Set<String> seTypes = SUPER_EFFECTIVE.get(attackType);
        if (seTypes != null && seTypes.contains(defType)) {
            return 2.0;
        }
        
        // Check not very effective
        if (isResistant(defType, attackType)) {
            return 0.5;
        }
        
        // Neutral
        return 1.0;
    }
    
    /**
     * Builds its resistance table on every call and then answers a single lookup. The table is
     * keyed by defending type and lists the attacking types that deal half damage to it.
     */
    private static boolean isResistant(String defType, String attackType) {
        // Attacking types each defending type resists
        Map<String, Set<String>> resistances = new HashMap<>();
        // Fire resists: Fire, Grass, Ice, Bug, Steel, Fairy
        resistances.put("fire", Set.of("fire", "grass", "ice", "bug", "steel", "fairy"));
        // Water resists: Fire, Water, Ice, Steel
        resistances.put("water", Set.of("fire", "water", "ice", "steel"));
        // Electric resists: Electric, Flying, Steel
        resistances.put("electric", Set.of("electric", "flying", "steel"));
        // Grass resists: Water, Electric, Grass, Ground
        resistances.put("grass", Set.of("water", "electric", "grass", "ground"));
        // Ice resists: Ice
        resistances.put("ice", Set.of("ice"));
        // Fighting resists: Bug, Rock, Dark
        resistances.put("fighting", Set.of("bug", "rock", "dark"));
        // Poison resists: Grass, Fighting, Poison, Bug, Fairy
        resistances.put("poison", Set.of("grass", "fighting", "poison", "bug", "fairy"));
        // Ground resists: Poison, Rock
        resistances.put("ground", Set.of("poison", "rock"));
        // Flying resists: Grass, Fighting, Bug
        resistances.put("flying", Set.of("grass", "fighting", "bug"));
        // Psychic resists: Fighting, Psychic
        resistances.put("psychic", Set.of("fighting", "psychic"));
        // Bug resists: Grass, Fighting, Ground
        resistances.put("bug", Set.of("grass", "fighting", "ground"));
        // Rock resists: Normal, Fire, Poison, Flying
        resistances.put("rock", Set.of("normal", "fire", "poison", "flying"));
        // Ghost resists: Poison, Bug
        resistances.put("ghost", Set.of("poison", "bug"));
        // Dragon resists: Fire, Water, Electric, Grass
        resistances.put("dragon", Set.of("fire", "water", "electric", "grass"));
        // Dark resists: Ghost, Dark
        resistances.put("dark", Set.of("ghost", "dark"));
        // Steel resists: Normal, Grass, Ice, Flying, Psychic, Bug, Rock, Dragon, Steel, Fairy
        resistances.put("steel", Set.of("normal", "grass", "ice", "flying", "psychic", "bug", "rock", "dragon", "steel", "fairy"));
        // Fairy resists: Fighting, Bug, Dark
        resistances.put("fairy", Set.of("fighting", "bug", "dark"));
        // Normal resists: none
        resistances.put("normal", Set.of());
        
        // A defending type not in the table counts as resisting nothing.
        Set<String> resists = resistances.get(defType);
        return resists != null && resists.contains(attackType);
    }
    
    private static void generateSuggestions(TeamAnalysis analysis, int teamSize) {
        // Check for critical shared weaknesses
        for (Map.Entry<String, Integer> entry : analysis.sharedWeaknesses.entrySet()) {
            // Walks shared weaknesses in the descending order set by sortByValue. Four or more
            // Pokémon sharing a weakness gives a critical line, exactly three a warning, and two
            // adds nothing.
            if (entry.getValue() >= 4) {
                analysis.suggestions.add("Critical: " + entry.getValue() + " Pokemon weak to " + 
                    formatType(entry.getKey()) + "! Consider adding a resist.");
            } else if (entry.getValue() >= 3) {
                analysis.suggestions.add("Warning: " + entry.getValue() + " Pokemon weak to " + 
                    formatType(entry.getKey()) + ".");
            }
        }
        
        // Check type coverage
        if (analysis.missingCoverage.size() > 6) {
            // More than six missing types means the team's moves reach fewer than 12 of the 18
            // types super effectively.
            analysis.suggestions.add("Your team lacks coverage against many types. Consider diversifying move types.");
        }
        
        // Check team size
        if (teamSize < 6) {
            // teamSize is the count of non-null Pokémon, so empty slots count as missing.
            analysis.suggestions.add("Team has only " + teamSize + " Pokemon. Consider filling remaining slots.");
        }
        
        // Check type diversity
        if (analysis.teamTypes.size() < 4 && teamSize >= 3) {
            // Diversity is judged only for teams of three or more, and fewer than four entries in
            // teamTypes triggers the message.
            analysis.suggestions.add("Low type diversity. Consider adding Pokemon with different types.");
        }
    }
    
    private static String formatType(String type) {
        // Null or empty input is returned unchanged; otherwise only the first letter is raised, so
        // "fire" becomes "Fire".
        if (type == null || type.isEmpty()) return type;
        return type.substring(0, 1).toUpperCase() + type.substring(1);
    }
    
    /**
     * Sorts entries by value from largest to smallest and copies them into a LinkedHashMap so
     * iteration keeps that order. List.sort is stable, so equal counts stay in the input map's
     * iteration order. For {fire=2, ice=4} the result iterates ice, then fire.
     */
    private static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());
        list.sort((e1, e2) -> e2.getValue().compareTo(e1.getValue()));
        
        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
