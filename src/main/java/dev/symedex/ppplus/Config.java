/*
 * Declares two client config entries, an on/off toggle and a post effect id that defaults to
 * minecraft:end_of_frame, and builds them into SPEC. Whenever the config loads or reloads, their
 * values are copied into plain static fields. The render mixins read those fields every frame
 * instead of asking the spec. Until the first load event they hold false and null.
 */
package dev.symedex.ppplus;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_GLOBAL_POST_PROCESS = BUILDER.comment(
            "Whether to enable rendering of a post process effect at the end of every frame."
    ).define("enableGlobalPostProcess", true);

    public static final ModConfigSpec.ConfigValue<String> GLOBAL_POST_PROCESS_ID = BUILDER.comment(
            "The post process effect to apply at the end of every frame."
    ).define("globalPostProcessId", "minecraft:end_of_frame", Config::validateIdentifier);

    static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean enableGlobalPostProcess;
    public static Identifier globalPostProcessId;

    /**
     * Rejects any value that is not a String, and any string for which tryParse returns null.
     */
    private static boolean validateIdentifier(Object identifier) {
        return identifier instanceof String identifierString && Identifier.tryParse(identifierString) != null;
    }

    @SubscribeEvent
    public static void configLoaded(ModConfigEvent.Loading event) {
        cacheConfig();
    }

    @SubscribeEvent
    public static void configReloaded(ModConfigEvent.Reloading event) {
        cacheConfig();
    }

    private static void cacheConfig() {
        enableGlobalPostProcess = ENABLE_GLOBAL_POST_PROCESS.get();
        // Uses parse, which throws on bad input, and relies on validateIdentifier having accepted
        // the stored string.
        globalPostProcessId = Identifier.parse(GLOBAL_POST_PROCESS_ID.get());
    }
}
