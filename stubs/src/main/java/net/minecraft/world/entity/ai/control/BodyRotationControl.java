// Stand-in for Minecraft's BodyRotationControl (host engine, not available here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/** Keeps a mob's body turned within reach of its head. */
public class BodyRotationControl implements Control {
    private final Mob mob;

    public BodyRotationControl(Mob mob) {
        this.mob = mob;
    }

    /** clientTick: the body follows the head by at most the mob's head turn. */
    public void m_8121_() {
        mob.f_20883_ = Mth.m_14094_(mob.f_20883_, mob.f_20885_, (float) mob.m_8085_());
    }
}
