// Stand-in for Minecraft's client: the player (null outside a world) and the frames it renders.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    public Player player;
    public final RenderTarget mainRenderTarget = new RenderTarget();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final ShaderManager shaderManager = new ShaderManager();

    public ShaderManager getShaderManager() {
        return shaderManager;
    }

    public void renderFrame() {
        DeltaTracker deltaTracker = new DeltaTracker();
        mainRenderTarget.drawn.clear();
        gameRenderer.update(deltaTracker);
        gameRenderer.extract(deltaTracker, true);
        gameRenderer.render(deltaTracker, true);
    }
}
