// Stand-in for Goety's BlinkSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.void_spells;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The blink spell's search for where a caster lands. */
public class BlinkSpell {
    /**
     * The farthest point, up to range blocks along the caster's look, that its feet can reach
     * before the line of sight meets a solid block.
     */
    public static Vec3 findTeleportLocation(ServerLevel level, LivingEntity caster, int range) {
        Vec3 eyes = caster.m_146892_();
        Vec3 look = caster.m_20252_(1.0F);
        Vec3 last = eyes;
        for (double d = 0.0D; d <= range; d += 0.25D) {
            Vec3 point = eyes.m_82549_(look.m_82490_(d));
            if (!level.m_8055_(BlockPos.m_274446_(point)).m_60795_()) {
                break;
            }
            last = point;
        }
        return last.m_82492_(0.0D, caster.m_20192_(), 0.0D);
    }
}
