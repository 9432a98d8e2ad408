// Stand-in for Goety's MagmaCubeServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A magma cube servant: a slime servant of fire. */
public class MagmaCubeServant extends SlimeServant {
    public MagmaCubeServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
