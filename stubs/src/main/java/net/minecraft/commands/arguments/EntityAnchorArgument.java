// Stand-in for Minecraft's EntityAnchorArgument (host engine, not available here).
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Which point of an entity a look-at starts from: its feet or its eyes. */
public class EntityAnchorArgument {
    public enum Anchor {
        FEET,
        EYES;

        /** apply: the anchor's point on the entity. */
        public Vec3 m_90377_(Entity entity) {
            return this == EYES ? new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()) : entity.m_20182_();
        }
    }
}
