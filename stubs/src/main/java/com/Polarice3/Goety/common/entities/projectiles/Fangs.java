// Stand-in for the parent mod's Fangs (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.utils.MobUtil;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/**
 * Spell fangs rising from the ground: after their warmup they snap once, hurting every living
 * thing in them but their caster and its allies, and sink away 22 ticks later.
 */
public class Fangs extends Entity implements TraceableEntity {
    private static final int LIFE_TICKS = 22;
    private int warmupDelayTicks;
    private boolean bitten;
    public int lifeTicks = LIFE_TICKS;
    private int extraDamage;
    private int burning;
    private boolean absorbing;
    @Nullable
    private LivingEntity owner;

    public Fangs(EntityType<? extends Fangs> type, Level level) {
        super(type, level);
    }

    public Fangs(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(ModEntityType.FANGS.get(), level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        this.m_146922_(yRot * (180F / (float) Math.PI));
        this.m_6034_(x, y, z);
    }

    protected Fangs(EntityType<? extends Fangs> type, Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(type, level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        this.m_146922_(yRot * (180F / (float) Math.PI));
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        return this.owner;
    }

    /** The damage of one snap, before the extra damage. */
    public float damage() {
        return 6.0F;
    }

    public void setDamage(int extraDamage) {
        this.extraDamage = extraDamage;
    }

    /** Each level sets the bitten on fire for 5 seconds. */
    public void setBurning(int burning) {
        this.burning = burning;
    }

    /** An absorbing bite heals its caster by the health the bitten lost. */
    public void setAbsorbing(boolean absorbing) {
        this.absorbing = absorbing;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (--this.warmupDelayTicks < 0) {
            if (!this.bitten) {
                this.bitten = true;
                for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                    this.dealDamageTo(living);
                }
            }
            if (--this.lifeTicks < 0) {
                this.m_146870_();
            }
        }
    }

    protected void dealDamageTo(LivingEntity target) {
        if (!target.m_6084_() || target.m_20147_() || target == this.owner || MobUtil.areAllies(this.owner, target)) {
            return;
        }
        float amount = this.damage() + this.extraDamage;
        float healthBefore = target.m_21223_();
        boolean hit = this.owner == null
                ? target.m_6469_(this.m_269291_().m_269425_(), amount)
                : target.m_6469_(this.m_269291_().m_269104_(this, this.owner), amount);
        if (hit) {
            if (this.burning > 0) {
                target.m_20254_(5 * this.burning);
            }
            float stolen = healthBefore - target.m_21223_();
            if (this.absorbing && this.owner != null && this.owner.m_6084_() && stolen > 0.0F) {
                this.owner.m_5634_(stolen);
            }
        }
    }

    @Override
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        this.warmupDelayTicks = tag.m_128451_("Warmup");
    }

    @Override
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128405_("Warmup", this.warmupDelayTicks);
    }
}
