/*
 * An entity whose only state is a fixed texture path, with no synced data and nothing saved of its
 * own. It reaches clients through the standard add-entity spawn packet, and a renderer asks it for
 * the texture.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The slash of a frost scythe, drawn as one flat quad of its texture. */
public class FrostScytheSlash extends Entity {
    /**
     * The location is built once when the class loads and is shared by every slash.
     */
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/projectiles/frost_scythe_slash.png");

    public FrostScytheSlash(EntityType<? extends FrostScytheSlash> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * This returns the same location for each instance, because no per-entity field changes it.
     */
    public ResourceLocation getResourceLocation() {
        return TEXTURE;
    }

    /**
     * There are no fields to restore or write, so both methods stay empty.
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
