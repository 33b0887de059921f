package dev.symedex.ppplus;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Common entry point; the constructor registers nothing, so all behaviour comes from the client
 * class and mixins.
 */
@Mod(PostProcessingPlus.MODID)
public class PostProcessingPlus {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "ppplus";

    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    public PostProcessingPlus(IEventBus modEventBus, ModContainer modContainer) {
    }
}
