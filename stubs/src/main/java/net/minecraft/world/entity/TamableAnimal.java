// Stand-in for Minecraft's TamableAnimal (host engine, not available here).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/** An animal a player can tame; it keeps its owner by UUID. */
public abstract class TamableAnimal extends Animal {
    @Nullable
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** getOwner: the owner while it is in this level. */
    @Nullable
    public LivingEntity m_269323_() {
        return this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity owner ? owner : null;
    }
}
