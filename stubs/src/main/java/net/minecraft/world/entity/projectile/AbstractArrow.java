// Stand-in for Minecraft's AbstractArrow (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An arrow: shot by an owner, it passes through as many entities as its pierce level. */
public abstract class AbstractArrow extends Projectile {
    private byte pierceLevel;
    private double baseDamage = 2.0D;
    /** pickup: who may pick the arrow up once it lands. */
    public Pickup f_36705_ = Pickup.DISALLOWED;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        this.m_5602_(shooter);
    }

    /** setPierceLevel */
    public void m_36767_(byte pierceLevel) {
        this.pierceLevel = pierceLevel;
    }

    /** defineSynchedData: an arrow keeps its state in fields here. */
    @Override
    protected void m_8097_() {
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    /** getBaseDamage */
    public double m_36789_() {
        return this.baseDamage;
    }

    /** getPierceLevel */
    public byte m_36796_() {
        return this.pierceLevel;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("PierceLevel", this.pierceLevel);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.pierceLevel = tag.m_128445_("PierceLevel");
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
