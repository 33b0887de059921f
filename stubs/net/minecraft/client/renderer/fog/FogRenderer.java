// Stand-in for Minecraft's FogRenderer; endFrame ends every frame.
package net.minecraft.client.renderer.fog;

public class FogRenderer {
    public static void endFrame() {
    }
}
