/*
 * Replaces the vanilla single post effect with an ordered list of effects applied each frame.
 * update builds the request list from the config toggle, the player's own list and any active
 * vanilla effect. extract copies that list into the render state, leaving out effects that have
 * failed. render then runs each chain just before the fog renderer's endFrame, while the vanilla
 * PostChain.process call is suppressed. An effect that throws is logged and recorded as failed, so
 * it is skipped until the reset flag is set.
 */
package dev.symedex.ppplus.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.CrossFrameResourcePool;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import dev.symedex.ppplus.Config;
import dev.symedex.ppplus.PostProcessingPlus;
import dev.symedex.ppplus.infra.IPlayerPostProcAccess;
import dev.symedex.ppplus.infra.IRenderStatePostProcAccess;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public class GameRendererMixin {
    @Unique
    private final List<Identifier> ppplus$requestedPostEffects = new ArrayList<>();
    @Unique
    private final List<Identifier> ppplus$appliedPostEffects = new ArrayList<>();
    @Unique
    private final List<Identifier> ppplus$failedPostEffects = new ArrayList<>();

    /**
     * Read and cleared at the start of applying effects. Being volatile, a write from another
     * thread becomes visible here.
     */
    @Unique
    private volatile boolean ppplus$shouldResetFailedPostEffects;

    @Final
    @Shadow
    private Minecraft minecraft;

    @Shadow
    private Identifier postEffectId;
    @Shadow
    private boolean effectActive;
    @Final
    @Shadow
    private GameRenderState gameRenderState;
    @Shadow
    @Final
    private CrossFrameResourcePool resourcePool;
    @Final
    @Shadow
    private RenderTarget mainRenderTarget;

    @Inject(method = "update(Lnet/minecraft/client/DeltaTracker;)V", at = @At("TAIL"))
    private void updateRequestedPostEffects(DeltaTracker deltaTracker, CallbackInfo ci) {
        ppplus$requestedPostEffects.clear();

        if (Config.enableGlobalPostProcess) {
            ppplus$requestedPostEffects.add(Config.globalPostProcessId);
        }

        if (minecraft.player != null) {
            ppplus$requestedPostEffects.addAll(((IPlayerPostProcAccess) minecraft.player).ppplus$getActivePostEffects());
        }

        // The vanilla effect goes last. With the toggle on, a player list of [a] and an active
        // vanilla effect b, the list becomes [globalId, a, b].
        if (postEffectId != null && effectActive) {
            ppplus$requestedPostEffects.add(postEffectId);
        }
    }

    @Inject(method = "extract(Lnet/minecraft/client/DeltaTracker;Z)V", at = @At("TAIL"))
    private void updateRenderState(DeltaTracker deltaTracker, boolean advanceGameTime, CallbackInfo ci) {
        IRenderStatePostProcAccess gameRenderStateAccess = (IRenderStatePostProcAccess) gameRenderState;
        gameRenderStateAccess.ppplus$getRequestedPostEffects().clear();

        // When there is no player, the render state stays empty and nothing is applied, not even
        // the global effect.
        if (minecraft.player != null) {
            for (Identifier postEffect: ppplus$requestedPostEffects) {
                if (!ppplus$failedPostEffects.contains(postEffect)) {
                    gameRenderStateAccess.ppplus$getRequestedPostEffects().add(postEffect);
                }
            }
        }
    }

    /**
     * Drops vanilla's own call. Its effect still runs through the request list built in update.
     */
    @Redirect(
            method = "render(Lnet/minecraft/client/DeltaTracker;Z)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/PostChain;process(Lcom/mojang/blaze3d/pipeline/RenderTarget;Lcom/mojang/blaze3d/resource/GraphicsResourceAllocator;)V"
            )
    )
    private void removeOldPostEffectRender(PostChain instance, RenderTarget mainTarget, GraphicsResourceAllocator resourceAllocator) {
        // no-op
    }

    @Inject(
            method = "render(Lnet/minecraft/client/DeltaTracker;Z)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/fog/FogRenderer;endFrame()V",
                    shift = At.Shift.BEFORE
            )
    )
    private void renderPostEffects(DeltaTracker deltaTracker, boolean advanceGameTime, CallbackInfo ci) {
        ppplus$applyPostEffects();
    }

    @Unique
    private void ppplus$applyPostEffects() {
        ppplus$appliedPostEffects.clear();

        // Clearing the failures lets those effects be requested again from the next extract
        // onward.
        if (ppplus$shouldResetFailedPostEffects) {
            ppplus$failedPostEffects.clear();
            ppplus$shouldResetFailedPostEffects = false;
        }

        for (Identifier postEffect: ((IRenderStatePostProcAccess) gameRenderState).ppplus$getRequestedPostEffects()) {
            try {
                PostChain postChain = minecraft.getShaderManager().getPostChain(postEffect, LevelTargetBundle.MAIN_TARGETS);
                // A null chain, as the compilation cache mixin returns for a missing effect, is
                // skipped without being marked failed, so it is looked up again every frame.
                if (postChain != null) {
                    postChain.process(mainRenderTarget, resourcePool);
                    ppplus$appliedPostEffects.add(postEffect);
                }
            } catch (RuntimeException exception) {
                PostProcessingPlus.LOGGER.warn("Failed to apply post effect {}", postEffect, exception);
                // Recording the id makes updateRenderState drop it from later frames. Effects
                // after it in the list still run this frame.
                ppplus$failedPostEffects.add(postEffect);
            }
        }
    }


}
