package party.extras.cobblemon.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dados da análise da equipe
 */
public class TeamAnalysis {
    /**
     * Linked collections keep insertion order, so display order follows the order in which the
     * analysis added entries. Every collection starts empty, never null.
     */
    public int pokemonCount = 0;
    public Set<String> teamTypes = new LinkedHashSet<>();
    public Set<String> superEffectiveAgainst = new LinkedHashSet<>();
    public Set<String> missingCoverage = new LinkedHashSet<>();
    public Map<String, Integer> sharedWeaknesses = new LinkedHashMap<>(); // Tipo -> quantidade de Pokémon fracos
    public Map<String, List<String>> weaknessPokemonNames = new LinkedHashMap<>(); // Tipo -> lista de nomes de Pokémon
                                                                                   // fracos
    public Map<String, Integer> sharedResistances = new LinkedHashMap<>(); // Tipo -> quantidade de resistências
    public Set<String> teamImmunities = new LinkedHashSet<>(); // Tipos aos quais pelo menos um Pokémon é imune
    public List<String> suggestions = new ArrayList<>();
}
