// Stand-in for Minecraft's EvokerFangs (host engine, not available here).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/**
 * Fangs rising from the ground: after their warmup they bite once for 6 magic damage every living
 * thing in them but their caster and its allies, and are gone 22 ticks later.
 */
public class EvokerFangs extends Entity implements TraceableEntity {
    private int warmupDelayTicks;
    private int lifeTicks = 22;
    @Nullable
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
    }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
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

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Unlike Minecraft, the stub sends no entity event when the warmup ends, so no bite
        // animation or sound follows.
        if (--this.warmupDelayTicks < 0) {
            if (this.warmupDelayTicks == -8) {
                for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                    this.dealDamageTo(living);
                }
            }
            if (--this.lifeTicks < 0) {
                this.m_146870_();
            }
        }
    }

    private void dealDamageTo(LivingEntity target) {
        if (!target.m_6084_() || target.m_20147_() || target == this.owner) {
            return;
        }
        if (this.owner == null) {
            target.m_6469_(this.m_269291_().m_269425_(), 6.0F);
        } else if (!this.owner.m_7307_(target)) {
            target.m_6469_(this.m_269291_().m_269104_(this, this.owner), 6.0F);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.warmupDelayTicks = tag.m_128451_("Warmup");
    }

    /**
     * Only the warmup is saved, unlike Minecraft, which also stores the owner's UUID.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", this.warmupDelayTicks);
    }
}
