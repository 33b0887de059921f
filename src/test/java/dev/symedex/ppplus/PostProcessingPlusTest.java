/*
 * JUnit tests drive the mod through PostProcessingPlusExample, one host per test instance, and
 * read each frame as the ordered list of effect ids drawn into the main target. The start helper
 * loads a config naming test:global, provides the given effects as packs would and joins a world,
 * returning the player's live effect list for the test to edit. The frames these tests expect pin
 * the draw order: global effect, then player effects, then the game's own. They also cover config
 * caching and reloading, and how missing or failing effects are skipped.
 */
package dev.symedex.ppplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class PostProcessingPlusTest {
    static final Identifier BLUR = Identifier.parse("test:blur");

    final PostProcessingPlusExample host = new PostProcessingPlusExample();

    List<Identifier> start(String... packs) {
        // enableGlobalPostProcess is left out, so its default applies; the frames expected below
        // show that default is on.
        host.loadConfigs("globalPostProcessId = \"test:global\"", new ModConfigEvent.Loading());
        List.of(packs).forEach(host::provide);
        return host.joinWorld();
    }

    @Test
    void loadingTheModRegistersItsConfigAndWeavesItsMixins() {
        assertEquals(Config.SPEC, host.container.getConfigs().get("ppplus-client.toml"));
        // With no config loaded the list is already empty, and the cast inside joinWorld
        // succeeding shows the mixin was woven.
        assertEquals(List.of(), host.joinWorld());
    }

    @Test
    void configIsCachedOnLoadingWithTheDefaultForAnInvalidId() {
        // "Not An Id" holds spaces and capitals, so Identifier.tryParse rejects it and the cached
        // id falls back to minecraft:end_of_frame, while false is kept as written.
        host.loadConfigs("enableGlobalPostProcess = false\nglobalPostProcessId = \"Not An Id\"", new ModConfigEvent.Loading());
        assertEquals("false minecraft:end_of_frame", Config.enableGlobalPostProcess + " " + Config.globalPostProcessId);
    }

    @Test
    void theModListOpensTheConfigurationScreen() {
        Screen screen = host.container.getExtensionPoint(IConfigScreenFactory.class).createScreen(host.container, new Screen());
        assertInstanceOf(ConfigurationScreen.class, screen);
    }

    @Test
    void theGlobalEffectIsDrawnWhileEnabledAsReloadingTheConfigSays() {
        start("test:global");
        assertEquals("[test:global]", host.renderFrame());
        // A Reloading event, not Loading, is posted here, so the cached values must refresh on
        // both kinds.
        host.loadConfigs("enableGlobalPostProcess = false\nglobalPostProcessId = \"test:global\"", new ModConfigEvent.Reloading());
        assertEquals("[]", host.renderFrame());
    }

    @Test
    void playerEffectsDrawAfterTheGlobalOneUntilRemoved() {
        List<Identifier> playerEffects = start("test:global", "test:blur");
        // test:blur was already provided but draws only once it is on the player's list.
        playerEffects.add(BLUR);
        assertEquals("[test:global, test:blur]", host.renderFrame());
        playerEffects.remove(BLUR);
        assertEquals("[test:global]", host.renderFrame());
    }

    @Test
    void theGamesOwnEffectDrawsLastAndOnceWhileActive() {
        start("test:global", "minecraft:creeper");
        // "creeper" has no namespace, so it parses to minecraft:creeper and matches the provided
        // pack.
        host.minecraft.gameRenderer.setPostEffect(Identifier.parse("creeper"));
        assertEquals("[test:global, minecraft:creeper]", host.renderFrame());
        // setPostEffect made the effect active, so one toggle turns it off for the next frame.
        host.minecraft.gameRenderer.togglePostEffect();
        assertEquals("[test:global]", host.renderFrame());
    }

    @Test
    void nothingIsDrawnWithoutAPlayer() {
        start("test:global");
        // Clearing the player stops the global effect too, so every drawing step needs a player.
        host.minecraft.player = null;
        assertEquals("[]", host.renderFrame());
    }

    @Test
    void aMissingEffectIsWarnedAboutOnceAndSkippedEvenOnceProvided() {
        // test:missing sits before test:blur, yet blur still draws, so a missing id is skipped
        // rather than ending the frame.
        start("test:blur").addAll(List.of(Identifier.parse("test:missing"), BLUR));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The warning is logged to System.err, so swapping the stream captures its exact text.
        System.setErr(new PrintStream(log, true));
        String frames = host.renderFrame();
        // Providing the id after its first failure does not revive it; the second frame skips it
        // and logs nothing more.
        host.provide("test:missing");
        frames += host.renderFrame();
        // Restoring stderr before the asserts keeps a failed assertion from leaving it redirected.
        System.setErr(err);
        assertEquals("[test:blur][test:blur]", frames);
        assertEquals("[main] WARN dev.symedex.ppplus.PostProcessingPlus - Attempted to load a non-existent post effect test:missing\n", log.toString());
    }

    @Test
    void aBrokenEffectIsSkippedFromThenOnWhileTheOthersDraw() {
        start("test:global").add(BLUR);
        // This chain records its id and then throws, so the failure comes after it has drawn.
        host.minecraft.getShaderManager().resourcePackPostEffects.put(BLUR, new PostChain(BLUR) {
            @Override
            public void process(RenderTarget target, GraphicsResourceAllocator resourceAllocator) {
                super.process(target, resourceAllocator);
                throw new IllegalStateException();
            }
        });
        assertEquals("[test:global, test:blur]", host.renderFrame());
        // After one failure test:blur is dropped for good, while test:global keeps drawing.
        assertEquals("[test:global]", host.renderFrame());
    }
}
