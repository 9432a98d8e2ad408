// Stand-in for Minecraft's Trigger (host engine, not available here).
package net.minecraft.world.entity.ai.behavior.declarative;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** The work of a one-shot behaviour; true when it did something. */
public interface Trigger<E extends LivingEntity> {
    /** trigger */
    boolean m_257808_(ServerLevel level, E entity, long gameTime);
}
