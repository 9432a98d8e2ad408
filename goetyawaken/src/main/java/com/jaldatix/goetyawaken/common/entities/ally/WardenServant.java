package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A warden that serves its owner. Its goals follow the owner and pick targets; its brain (see
 * WardenServantAi) roars at a new target, which then becomes its attack target, and blasts that
 * target with sonic booms from afar. Each roar raises its anger at what it roared at.
 */
public class WardenServant extends Summoned {
    private final Brain<WardenServant> brain = WardenServantAi.makeBrain(new Brain<>());
    private final Map<UUID, Integer> anger = new HashMap<>();

    public WardenServant(EntityType<? extends WardenServant> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, 30.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    public Brain<WardenServant> m_6274_() {
        return this.brain;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            this.brain.tick(serverLevel, this);
        }
    }

    /** Whether it may fight the entity: a living, attackable one that is neither its owner nor an ally. */
    public boolean canTargetEntity(Entity entity) {
        return entity instanceof LivingEntity living
                && living.m_6084_()
                && living.m_9236_() == this.m_9236_()
                && living != this.getTrueOwner()
                && !this.m_7307_(living)
                && this.m_6779_(living);
    }

    public void increaseAngerAt(Entity entity, int amount, boolean playSound) {
        this.anger.merge(entity.m_20148_(), amount, Integer::sum);
    }

    public int getAngerAt(Entity entity) {
        return this.anger.getOrDefault(entity.m_20148_(), 0);
    }

    /** Makes the entity its attack target (in its brain, and for its goals). */
    public void setAttackTarget(LivingEntity target) {
        this.brain.m_21936_(MemoryModuleType.f_217782_);
        this.brain.m_21879_(MemoryModuleType.f_26372_, target);
        this.brain.m_21936_(MemoryModuleType.f_26326_);
        this.m_6710_(target);
    }
}
