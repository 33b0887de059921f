// Stand-in for Minecraft's LevelTargetBundle, whose main targets the stand-in post effects ignore.
package net.minecraft.client.renderer;

import java.util.Set;

import net.minecraft.resources.Identifier;

public class LevelTargetBundle {
    public static final Set<Identifier> MAIN_TARGETS = Set.of();
}
