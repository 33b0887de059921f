/*
 * Cast target that lets code reach the post effects requested for one frame.
 */
package dev.symedex.ppplus.infra;

import java.util.List;

import net.minecraft.resources.Identifier;

public interface IRenderStatePostProcAccess {
    List<Identifier> ppplus$getRequestedPostEffects();
}
