/*
 * Makes loading a broken or missing post chain produce null instead of failing. loadPostChain is
 * cut short just before it would throw a CompilationException and returns null. getOrLoadPostChain
 * then wraps that null with ofNullable, where Optional.of would throw. A lookup can therefore
 * yield null rather than an exception, and GameRendererMixin's null check skips it.
 */
package dev.symedex.ppplus.mixin;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;

import dev.symedex.ppplus.Config;
import dev.symedex.ppplus.PostProcessingPlus;

import java.util.Optional;
import java.util.Set;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.renderer.ShaderManager$CompilationCache")
public class ShaderManagerCompilationCacheMixin {
    // Allow a null post chain to be cached instead of throwing on it.
    @Redirect(
            method = "getOrLoadPostChain(Lnet/minecraft/resources/Identifier;Ljava/util/Set;)Lnet/minecraft/client/renderer/PostChain;",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Optional;of(Ljava/lang/Object;)Ljava/util/Optional;"
            )
    )
    private Optional<Object> fixNullable(Object value) {
        // Optional.of(null) throws a NullPointerException, while ofNullable gives an empty
        // Optional.
        return Optional.ofNullable(value);
    }

    // Return null instead of throwing, warning unless it is the global post effect.
    @Inject(
            method = "loadPostChain(Lnet/minecraft/resources/Identifier;Ljava/util/Set;)Lnet/minecraft/client/renderer/PostChain;",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION",
                    shift = At.Shift.BEFORE
            ),
            cancellable = true
    )
    @Definition(id = "CompilationException", type = ShaderManager.CompilationException.class)
    @Expression("throw new CompilationException(?)")
    private void preventCrash(Identifier id, Set<Identifier> allowedTargets, CallbackInfoReturnable<PostChain> cir) {
        // Before the config has loaded, globalPostProcessId is null and equals(null) is false, so
        // even the global id is warned about at that point.
        if (!id.equals(Config.globalPostProcessId)) {
            PostProcessingPlus.LOGGER.warn("Attempted to load a non-existent post effect {}", id);
        }
        // Cancels the method with a null result, so the CompilationException is never constructed
        // or thrown.
        cir.setReturnValue(null);
    }
}
