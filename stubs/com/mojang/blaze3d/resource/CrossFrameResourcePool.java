// Stand-in for Mojang's CrossFrameResourcePool.
package com.mojang.blaze3d.resource;

public class CrossFrameResourcePool implements GraphicsResourceAllocator {
}
