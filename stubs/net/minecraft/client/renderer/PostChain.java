// Stand-in for Minecraft's PostChain: processing draws its id into the target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import net.minecraft.resources.Identifier;

public class PostChain {
    private final Identifier id;

    public PostChain(Identifier id) {
        this.id = id;
    }

    public void process(RenderTarget target, GraphicsResourceAllocator resourceAllocator) {
        target.drawn.add(id);
    }
}
