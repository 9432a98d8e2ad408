// Stand-in for Minecraft's ExperienceOrb (host engine, not available here).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** An orb of experience lying in the world. */
public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        this.m_6034_(x, y, z);
        this.value = value;
    }

    /** award: drops orbs worth the amount at the position */
    public static void m_147082_(net.minecraft.server.level.ServerLevel level, net.minecraft.world.phys.Vec3 pos, int amount) {
        if (amount > 0) {
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
        }
    }

    /** getValue */
    public int m_20801_() {
        return this.value;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.value = tag.m_128451_("Value");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Value", this.value);
    }
}
