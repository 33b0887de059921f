package dev.symedex.ppplus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = PostProcessingPlus.MODID, dist = Dist.CLIENT)
public class PostProcessingPlusClient {
    /**
     * Runs only on the client, so the config is registered as CLIENT type and gets a generated
     * in-game screen.
     */
    public PostProcessingPlusClient(ModContainer container) {
        // Registers the client config and lets NeoForge create a config screen for it.
        container.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        // Lets the mod list open the config screen.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
