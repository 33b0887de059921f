// Stand-in for Mojang's RenderTarget: records the effects drawn into it, in place of pixels.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class RenderTarget {
    public final List<Identifier> drawn = new ArrayList<>();
}
