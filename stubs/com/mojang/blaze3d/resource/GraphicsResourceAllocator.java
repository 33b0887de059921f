// Stand-in for Mojang's GraphicsResourceAllocator.
package com.mojang.blaze3d.resource;

public interface GraphicsResourceAllocator {
}
