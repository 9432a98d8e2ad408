// Stand-in for Goety's BurningHoglin (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/**
 * A summoned hoglin on fire: it runs at its target and, once within reach, winds up for its
 * wind-up time and bursts with its explosion power, which ends it.
 */
public class BurningHoglin extends Summoned {
    private int windUpTime = 20;
    private int windUp;
    private float explosionPower = 2.0F;

    public BurningHoglin(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return net.minecraft.world.entity.Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.35D).m_22268_(Attributes.f_22281_, 4.0D);
    }

    public int getWindUpTime() {
        return this.windUpTime;
    }

    public void setWindUpTime(int windUpTime) {
        this.windUpTime = windUpTime;
    }

    public float getExplosionPower() {
        return this.explosionPower;
    }

    public void setExplosionPower(float explosionPower) {
        this.explosionPower = explosionPower;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = this.m_5448_();
        if (this.m_9236_().f_46443_ || !this.m_6084_() || target == null) {
            return;
        }
        if (this.m_20270_(target) > 2.0F) {
            this.windUp = 0;
            this.m_21573_().m_5624_(target, 1.2D);
        } else if (++this.windUp >= this.windUpTime) {
            new Explosion(this.m_9236_(), this, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.explosionPower, false, Explosion.BlockInteraction.KEEP).explode();
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("WindUpTime", this.windUpTime);
        tag.m_128350_("ExplosionPower", this.explosionPower);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.windUpTime = tag.m_128451_("WindUpTime");
        this.explosionPower = tag.m_128457_("ExplosionPower");
    }
}
