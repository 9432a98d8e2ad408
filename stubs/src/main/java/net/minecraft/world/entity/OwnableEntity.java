// Stand-in for Minecraft's OwnableEntity (host engine, not available here).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/** An entity that can belong to an owner (a tamed animal). */
public interface OwnableEntity {
    /** getOwnerUUID */
    @Nullable
    UUID m_21805_();
}
