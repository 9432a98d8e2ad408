/*
 * An entity with no synced data and no saved fields of its own, so nothing beyond base entity
 * state survives a reload. It reaches clients through the standard add-entity spawn packet.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cloud of the desert plagues; its renderer draws only what every entity has. */
public class DesertPlaguesCloud extends Entity {
    public DesertPlaguesCloud(EntityType<? extends DesertPlaguesCloud> type, Level level) {
        super(type, level);
    }

    /**
     * There is no synced data to define, so the client learns only what the spawn packet carries.
     */
    @Override
    protected void m_8097_() {
    }

    /**
     * Loading and saving are both empty, so only the base class state is kept.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
