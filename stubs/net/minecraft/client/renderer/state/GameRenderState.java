// Stand-in for Minecraft's GameRenderState.
package net.minecraft.client.renderer.state;

public class GameRenderState {
}
