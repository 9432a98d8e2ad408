// Stand-in for Minecraft's AgeableMob (host engine, not available here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that grows up: a negative age is a baby. */
public abstract class AgeableMob extends PathfinderMob {
    protected int f_146731_;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** getAge */
    public int m_146764_() {
        return this.f_146731_;
    }

    /** setAge */
    public void m_146762_(int age) {
        this.f_146731_ = age;
    }

    /** isBaby */
    @Override
    public boolean m_6162_() {
        return this.f_146731_ < 0;
    }
}
