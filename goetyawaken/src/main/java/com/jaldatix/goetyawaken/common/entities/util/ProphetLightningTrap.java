/*
 * A delayed lightning strike. On its first tick on a server level, the trap shows a white
 * AoEParticleOption scaled to its duration. Once its tick count reaches getDuration(), it spawns a
 * SpellLightningBolt at its own position, carrying its owner and damage, and then calls m_146870_.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.client.particles.AoEParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt;
import com.Polarice3.Goety.common.entities.util.AbstractTrap;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ProphetLightningTrap extends AbstractTrap {
    /**
     * The bolt's damage. It is read only when the bolt spawns, so setDamage takes effect as long
     * as it is called before the trap fires.
     */
    private float damage = 5.0F;

    public ProphetLightningTrap(EntityType<?> entityType, Level level) {
        super(entityType, level);
        // Replaces the particle with ModParticleTypes.NONE immediately after the base constructor
        // runs.
        this.setParticle(ModParticleTypes.NONE.get());
    }

    public ProphetLightningTrap(Level level, double x, double y, double z) {
        this(ModEntityType.PROPHET_LIGHTNING_TRAP.get(), level);
        this.m_6034_(x, y, z);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public float radius() {
        return 1.5F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The f_19797_ == 1 check runs once, after super.m_8119_(). The second option value is 3.0
        // divided by the duration; for a duration of 20 that gives 0.15.
        if (this.f_19797_ == 1 && this.m_9236_() instanceof ServerLevel serverLevel) {
            ColorUtil colorUtil = ColorUtil.WHITE;
            serverLevel.m_8767_(
                    new AoEParticleOption(3.0F, 3.0F / this.getDuration(), 0.0F, this.getDuration()),
                    this.m_20185_(), this.m_20186_() + 0.1F, this.m_20189_(),
                    0, colorUtil.red(), colorUtil.green(), colorUtil.blue(), 1.0);
        }
        // Using >= means a duration of 0 or less fires on the first tick that reaches this check,
        // rather than never.
        if (this.f_19797_ >= this.getDuration()) {
            // The Goety ModEntityType is written out in full because this package's own
            // ModEntityType is already imported under that simple name.
            SpellLightningBolt lightningBolt = new SpellLightningBolt(
                    com.Polarice3.Goety.common.entities.ModEntityType.SPELL_LIGHTNING_BOLT.get(), this.m_9236_());
            lightningBolt.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            lightningBolt.setOwner(this.m_269323_());
            lightningBolt.setDamage(this.damage);
            this.m_9236_().m_7967_(lightningBolt);
            this.m_146870_();
        }
    }
}
