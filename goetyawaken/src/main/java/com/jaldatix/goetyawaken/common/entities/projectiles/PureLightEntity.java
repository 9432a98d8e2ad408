/*
 * Keeps one colour in synced entity data so the server's value reaches clients. setColor writes
 * it, the three getters split it into 8-bit channels, and save and load carry it in the "Color"
 * int tag.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A pillar of pure light, drawn as a beam of its colour down to the ground. */
public class PureLightEntity extends Entity {
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(PureLightEntity.class, EntityDataSerializers.f_135028_);

    public PureLightEntity(EntityType<? extends PureLightEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        // The default is white, so until setColor runs each channel reads 255.
        this.f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
    }

    /** The colour as 0xRRGGBB. */
    public void setColor(int color) {
        // Setting synced data marks it dirty, so the new colour is sent to tracking clients.
        this.f_19804_.m_135381_(DATA_COLOR, color);
    }

    public int getRed() {
        // The shift binds before the mask. For 0x3366CC, red is 0x33 = 51, green is 0x66 = 102 and
        // blue is 0xCC = 204.
        return this.f_19804_.m_135370_(DATA_COLOR) >> 16 & 255;
    }

    public int getGreen() {
        return this.f_19804_.m_135370_(DATA_COLOR) >> 8 & 255;
    }

    public int getBlue() {
        return this.f_19804_.m_135370_(DATA_COLOR) & 255;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A tag without "Color" leaves the current value, which is white on a fresh entity.
        if (tag.m_128441_("Color")) {
            this.setColor(tag.m_128451_("Color"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Color", this.f_19804_.m_135370_(DATA_COLOR));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
