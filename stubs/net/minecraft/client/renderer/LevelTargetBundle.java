// Stand-in for Minecraft's LevelTargetBundle: the targets a post effect may draw to.
package net.minecraft.client.renderer;

import java.util.Set;

import net.minecraft.resources.Identifier;

public class LevelTargetBundle {
    public static final Set<Identifier> MAIN_TARGETS = Set.of(Identifier.parse("main"));
}
