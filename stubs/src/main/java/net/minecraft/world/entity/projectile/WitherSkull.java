// Stand-in for Minecraft's WitherSkull (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A wither's flying skull; a dangerous (blue) one is the charged kind. */
public class WitherSkull extends AbstractHurtingProjectile {
    private static final EntityDataAccessor<Boolean> DATA_DANGEROUS = SynchedEntityData.m_135353_(WitherSkull.class, EntityDataSerializers.f_135035_);

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_DANGEROUS, false);
    }

    /** isDangerous */
    public boolean m_37635_() {
        return this.f_19804_.m_135370_(DATA_DANGEROUS);
    }

    /** setDangerous */
    public void m_37629_(boolean dangerous) {
        this.f_19804_.m_135381_(DATA_DANGEROUS, dangerous);
    }
}
