package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader, for this mod alone. It reads fabric.mod.json from the class path,
 * boots Mixin with the mod's mixin configs, loads the game and the mod through a class loader
 * that weaves the mixins in, calls each "main" entry point and then plays one session of the
 * stand-in client.
 *
 * Usage: Launcher SESSION.json (a relative path is taken from the project.dir property).
 */
public final class Launcher {
    private static JsonObject mod;
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        runSession(Paths.get(System.getProperty("project.dir", ".")).resolve(args[0]));
    }

    /** Boots Mixin once for the JVM; later calls do nothing. */
    public static synchronized void boot() throws Exception {
        if (transformer != null) return;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        StandInMixinService.phases.accept(MixinEnvironment.Phase.INIT);
        StandInMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        transformer = StandInMixinService.transformerFactory.createTransformer();
    }

    /** Starts the game on a fresh class loader, initializes the mod and plays the session. */
    public static void runSession(Path session) throws Exception {
        boot();
        GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader(), transformer);
        StandInMixinService.gameLoader = loader;
        // Only the "main" entry points run here; Fabric Loader on a client also runs the "client"
        // ones after them.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Class<?> type = loader.loadClass(entrypoint.getAsString());
            ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
        }
        loader.loadClass("net.minecraft.standin.SessionRunner").getMethod("run", Path.class).invoke(null, session);
    }
}
