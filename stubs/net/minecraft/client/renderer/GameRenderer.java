// Stand-in for Minecraft's GameRenderer: render draws the game's own effect while active.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.CrossFrameResourcePool;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.resources.Identifier;

public class GameRenderer {
    private final Minecraft minecraft;
    private Identifier postEffectId;
    private boolean effectActive;
    private final GameRenderState gameRenderState = new GameRenderState();
    private final CrossFrameResourcePool resourcePool = new CrossFrameResourcePool();
    private final RenderTarget mainRenderTarget;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.mainRenderTarget = minecraft.mainRenderTarget;
    }

    public void setPostEffect(Identifier postEffectId) {
        this.postEffectId = postEffectId;
        this.effectActive = true;
    }

    public void togglePostEffect() {
        effectActive = !effectActive;
    }

    public void update(DeltaTracker deltaTracker) {
    }

    public void extract(DeltaTracker deltaTracker, boolean advanceGameTime) {
    }

    /**
     * This stub's render only applies the game's own post effect; the game's render also draws the
     * world and the GUI.
     */
    public void render(DeltaTracker deltaTracker, boolean advanceGameTime) {
        if (postEffectId != null && effectActive) {
            PostChain postChain = minecraft.getShaderManager().getPostChain(postEffectId, LevelTargetBundle.MAIN_TARGETS);
            if (postChain != null) {
                postChain.process(mainRenderTarget, resourcePool);
            }
        }
        FogRenderer.endFrame();
    }
}
