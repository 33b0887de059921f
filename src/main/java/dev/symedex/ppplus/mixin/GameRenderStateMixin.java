/*
 * Adds a mutable list of requested post effect ids to GameRenderState. GameRendererMixin refills
 * it during extract and reads it when applying effects.
 */
package dev.symedex.ppplus.mixin;

import dev.symedex.ppplus.infra.IRenderStatePostProcAccess;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(GameRenderState.class)
public class GameRenderStateMixin implements IRenderStatePostProcAccess {
    @Unique
    private final List<Identifier> ppplus$requestedPostEffects = new ArrayList<>();

    @Override
    public List<Identifier> ppplus$getRequestedPostEffects() {
        // Returns the live list, so callers clear and fill it in place.
        return ppplus$requestedPostEffects;
    }
}
