/*
 * Cast target that lets code reach each player's extra post effect list.
 */
package dev.symedex.ppplus.infra;

import java.util.List;

import net.minecraft.resources.Identifier;

public interface IPlayerPostProcAccess {
    List<Identifier> ppplus$getActivePostEffects();
}
