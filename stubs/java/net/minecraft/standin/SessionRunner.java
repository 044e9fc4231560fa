package net.minecraft.standin;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.CommonAbility;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Stand-in for the game client's loop: plays one session file. The file holds "moves" (by name:
 * type, power, accuracy, pp), the "party" (null for an empty slot) and the "actions", each with
 * "do": open (a party "slot"), mouse, click, scroll ("amount"), key ("code") or frame. An action
 * with "x" and "y" moves the mouse there first. A frame prints every draw call of the screen.
 */
public final class SessionRunner {
    private SessionRunner() {
    }

    public static void run(Path file) throws IOException {
        JsonObject session = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        List<Pokemon> party = readParty(session);
        class_310 client = class_310.method_1551();
        int mouseX = 0;
        int mouseY = 0;
        int frame = 0;
        for (JsonElement element : session.getAsJsonArray("actions")) {
            JsonObject action = element.getAsJsonObject();
            if (action.has("x")) {
                mouseX = action.get("x").getAsInt();
                mouseY = action.get("y").getAsInt();
            }
            System.out.println("> " + action);
            class_437 screen = client.field_1755;
            String what = action.get("do").getAsString();
            if (what.equals("open")) {
                client.method_1507(new Summary(party, action.get("slot").getAsInt()));
                continue;
            }
            if (screen == null) {
                System.out.println("(no screen)");
                continue;
            }
            // The game draws all the time, so each event follows a frame at the current mouse position
            if (!what.equals("frame")) {
                screen.method_25394(new class_332(new PrintStream(OutputStream.nullOutputStream())), mouseX, mouseY, 0F);
            }
            switch (what) {
                case "mouse" -> { }
                // Every click goes in as button 0, every scroll with a horizontal amount of 0,
                // every key with scancode and modifiers 0, and every draw with a partial tick of
                // 0F. The Minecraft client instead passes the real button, both scroll axes, the
                // scancode, the modifier bits and the current tick delta.
                case "click" -> screen.method_25402(mouseX, mouseY, 0);
                case "scroll" -> screen.method_25401(mouseX, mouseY, 0, action.get("amount").getAsDouble());
                case "key" -> screen.method_25404(action.get("code").getAsInt(), 0, 0);
                case "frame" -> {
                    System.out.println("== frame " + ++frame + ": " + screen.getClass().getSimpleName() + " ==");
                    screen.method_25394(new class_332(System.out), mouseX, mouseY, 0F);
                }
                default -> throw new IllegalArgumentException("unknown action " + action);
            }
        }
    }

    /** The party of a session, null for an empty slot; its names go into the stand-in language. */
    public static List<Pokemon> readParty(JsonObject session) {
        Map<String, MoveTemplate> moves = new HashMap<>();
        JsonObject catalogue = session.has("moves") ? session.getAsJsonObject("moves") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : catalogue.entrySet()) {
            JsonObject move = entry.getValue().getAsJsonObject();
            MoveTemplate template = new MoveTemplate(translate("move.", entry.getKey()),
                    ElementalTypes.INSTANCE.get(move.get("type").getAsString()), move.get("power").getAsDouble(),
                    move.get("accuracy").getAsDouble(), move.get("pp").getAsInt());
            moves.put(entry.getKey(), template);
        }
        List<Pokemon> party = new ArrayList<>();
        for (JsonElement pokemon : session.getAsJsonArray("party")) {
            party.add(pokemon.isJsonNull() ? null : readPokemon(pokemon.getAsJsonObject(), moves));
        }
        return party;
    }

    private static Pokemon readPokemon(JsonObject json, Map<String, MoveTemplate> moves) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(translate("species.", json.get("species").getAsString()),
                json.has("dex") ? json.get("dex").getAsInt() : 0));
        FormData form = new FormData(json.has("form") ? json.get("form").getAsString() : "normal");
        form.getLabels().addAll(strings(json, "labels"));
        pokemon.setForm(form);
        pokemon.setLevel(json.has("level") ? json.get("level").getAsInt() : 1);
        List<String> types = strings(json, "types");
        pokemon.setTypes(ElementalTypes.INSTANCE.get(types.get(0)),
                types.size() > 1 ? ElementalTypes.INSTANCE.get(types.get(1)) : null);
        if (json.has("nickname")) {
            pokemon.setNickname(class_2561.method_43470(json.get("nickname").getAsString()));
        }
        if (json.has("ot")) {
            pokemon.setOriginalTrainerName(json.get("ot").getAsString());
        }
        if (json.has("nature")) {
            JsonObject nature = json.getAsJsonObject("nature");
            pokemon.setNature(new Nature(translate("nature.", nature.get("name").getAsString()),
                    stat(nature, "raised"), stat(nature, "lowered")));
        }
        for (String ability : strings(json, "abilities")) {
            form.getAbilities().add(Priority.LOWEST, new CommonAbility(ability(ability)));
        }
        for (String ability : strings(json, "hiddenAbilities")) {
            form.getAbilities().add(Priority.LOW, new HiddenAbility(ability(ability)));
        }
        if (json.has("ability")) {
            pokemon.setAbility(new Ability(ability(json.get("ability").getAsString())));
        }
        for (JsonElement move : json.has("moves") ? json.getAsJsonArray("moves") : new JsonArray()) {
            String name = move.isJsonObject() ? move.getAsJsonObject().get("name").getAsString() : move.getAsString();
            MoveTemplate template = Objects.requireNonNull(moves.get(name), "unknown move " + name);
            int pp = move.isJsonObject() ? move.getAsJsonObject().get("pp").getAsInt() : template.getPp();
            pokemon.getMoveSet().getMoves().add(new Move(template, pp));
        }
        JsonObject learnset = json.has("learnset") ? json.getAsJsonObject("learnset") : new JsonObject();
        Learnset target = form.getMoves();
        if (learnset.has("levelUp")) {
            for (Map.Entry<String, JsonElement> level : learnset.getAsJsonObject("levelUp").entrySet()) {
                target.getLevelUpMoves().put(Integer.parseInt(level.getKey()), templates(level.getValue(), moves));
            }
        }
        target.getEggMoves().addAll(templates(learnset.get("egg"), moves));
        target.getTmMoves().addAll(templates(learnset.get("tm"), moves));
        target.getTutorMoves().addAll(templates(learnset.get("tutor"), moves));
        return pokemon;
    }

    /** Enters a display name into the stand-in language and returns its id. */
    private static String translate(String prefix, String displayName) {
        String id = displayName.toLowerCase().replaceAll("[^a-z0-9]", "");
        class_2561.LANG.put(prefix + id, displayName);
        return id;
    }

    private static AbilityTemplate ability(String displayName) {
        return new AbilityTemplate(translate("ability.", displayName));
    }

    private static Stats stat(JsonObject nature, String key) {
        return nature.has(key) ? Stats.valueOf(nature.get(key).getAsString().toUpperCase()) : null;
    }

    private static List<String> strings(JsonObject json, String key) {
        List<String> values = new ArrayList<>();
        if (json.has(key)) {
            json.getAsJsonArray(key).forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    private static List<MoveTemplate> templates(JsonElement names, Map<String, MoveTemplate> moves) {
        List<MoveTemplate> templates = new ArrayList<>();
        if (names != null) {
            names.getAsJsonArray().forEach(name ->
                    templates.add(Objects.requireNonNull(moves.get(name.getAsString()), "unknown move " + name)));
        }
        return templates;
    }
}
