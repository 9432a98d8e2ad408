package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * One of Dame Fortuna's playing cards: a flat card standing on its bottom edge, turned by its yaw
 * and tipped by its pitch (see FortunaDameCardModel).
 */
public class FortunaDameCardEntity extends Entity {

    public FortunaDameCardEntity(EntityType<? extends FortunaDameCardEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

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
