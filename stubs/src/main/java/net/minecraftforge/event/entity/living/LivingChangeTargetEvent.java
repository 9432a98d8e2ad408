// Stand-in for Forge's LivingChangeTargetEvent (host loader, not available here).
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Fired when a living entity is about to change its target; listeners may change or cancel it. */
@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private final ILivingTargetType targetType;
    @Nullable
    private final LivingEntity originalTarget;
    @Nullable
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity originalTarget, ILivingTargetType targetType) {
        super(entity);
        this.originalTarget = originalTarget;
        this.newTarget = originalTarget;
        this.targetType = targetType;
    }

    @Nullable
    public LivingEntity getNewTarget() {
        return newTarget;
    }

    public void setNewTarget(@Nullable LivingEntity newTarget) {
        this.newTarget = newTarget;
    }

    public ILivingTargetType getTargetType() {
        return targetType;
    }

    @Nullable
    public LivingEntity getOriginalTarget() {
        return originalTarget;
    }

    /** What kind of target is changing. */
    public interface ILivingTargetType {
    }

    public enum LivingTargetType implements ILivingTargetType {
        /** The target of a Mob (Mob.setTarget). */
        MOB_TARGET,
        /** The attack target held in a brain's memory. */
        BEHAVIOR_TARGET
    }
}
