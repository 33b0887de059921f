/*
 * Gives every Player its own mutable list of extra post effects. The getter returns the live list,
 * which GameRendererMixin appends to the frame's request list during each update.
 */
package dev.symedex.ppplus.mixin;

import dev.symedex.ppplus.infra.IPlayerPostProcAccess;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Player.class)
public class PlayerMixin implements IPlayerPostProcAccess {
    @Unique
    protected final List<Identifier> ppplus$postEffects = new ArrayList<>();

    @Override
    @Unique
    public List<Identifier> ppplus$getActivePostEffects() {
        return ppplus$postEffects;
    }
}
