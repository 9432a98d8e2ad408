// Stand-in for Minecraft's OneShot (host engine, not available here).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.declarative.Trigger;

/** A behaviour that does its work in the tick it starts and is done at once. */
public abstract class OneShot<E extends LivingEntity> implements BehaviorControl<E>, Trigger<E> {
    @Override
    public Behavior.Status getStatus() {
        return Behavior.Status.STOPPED;
    }

    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        return this.m_257808_(level, entity, gameTime);
    }

    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
    }

    @Override
    public final void doStop(ServerLevel level, E entity, long gameTime) {
    }
}
