// Example host: loads ppplus as NeoForge does on a client and renders frames.
package dev.symedex.ppplus;

import dev.symedex.ppplus.infra.IPlayerPostProcAccess;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * Wires the mod as a client launch would: its two constructors register against modBus and
 * container, and frames render through minecraft.
 */
public class PostProcessingPlusExample {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer(PostProcessingPlus.MODID);
    public final Minecraft minecraft = new Minecraft();

    public PostProcessingPlusExample() {
        new PostProcessingPlus(modBus, container);
        new PostProcessingPlusClient(container);
        // Registering the class subscribes its static listeners, so the events loadConfigs posts
        // reach them.
        modBus.register(Config.class);
    }

    public void loadConfigs(String toml, ModConfigEvent event) {
        // Each spec parses the TOML before the event is posted, so listeners reading values see
        // this text.
        container.getConfigs().values().forEach(spec -> spec.load(toml));
        modBus.post(event);
    }

    public void provide(String id) {
        // One id keys the map and names the chain, so the chain records exactly that id when
        // drawn.
        minecraft.getShaderManager().resourcePackPostEffects.put(Identifier.parse(id), new PostChain(Identifier.parse(id)));
    }

    public List<Identifier> joinWorld() {
        minecraft.player = new Player();
        // The cast needs the mixin on Player; the returned list is live, so ids added later draw
        // on the next frame.
        return ((IPlayerPostProcAccess) minecraft.player).ppplus$getActivePostEffects();
    }

    public String renderFrame() {
        minecraft.renderFrame();
        return minecraft.mainRenderTarget.drawn.toString();
    }

    public static void main(String[] args) throws IOException {
        PostProcessingPlusExample host = new PostProcessingPlusExample();
        // args[0] is a TOML path; later arguments are key=value, where pack provides an effect,
        // game sets the game's own and any other key adds a player effect.
        host.loadConfigs(Files.readString(Path.of(args[0])), new ModConfigEvent.Loading());
        List<Identifier> playerEffects = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            String[] option = args[i].split("=", 2);
            switch (option[0]) {
                case "pack" -> host.provide(option[1]);
                case "game" -> host.minecraft.gameRenderer.setPostEffect(Identifier.parse(option[1]));
                default -> playerEffects.add(Identifier.parse(option[1]));
            }
        }
        // No player exists yet, so player effects first draw in frame 2.
        System.out.println("frame 1, no player: " + host.renderFrame());
        host.joinWorld().addAll(playerEffects);
        for (int frame = 2; frame <= 4; frame++) {
            System.out.println("frame " + frame + ": " + host.renderFrame());
        }
    }
}
