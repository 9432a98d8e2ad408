// Stand-in for Minecraft's ClientboundAddEntityPacket (host engine, not available here).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

/** Tells the client about a new entity: id, uuid, type, position, rotation, motion and one int of data. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final String type;
    private final double x;
    private final double y;
    private final double z;
    private final float xRot;
    private final float yRot;
    private final int data;

    public ClientboundAddEntityPacket(Entity entity) {
        this(entity, 0);
    }

    public ClientboundAddEntityPacket(Entity entity, int data) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.type = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
        // Motion and head rotation are not captured here, though Minecraft's packet carries both.
        this.data = data;
    }

    /**
     * Unlike Minecraft, which places the entity at the given block position, this stub ignores the
     * position and uses the entity's own coordinates.
     */
    public ClientboundAddEntityPacket(Entity entity, int data, net.minecraft.core.BlockPos pos) {
        this(entity, data);
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public int getData() {
        return data;
    }

    /** getData */
    public int m_131509_() {
        return this.getData();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(id);
        buffer.m_130077_(uuid);
        buffer.m_130070_(type);
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeFloat(xRot);
        buffer.writeFloat(yRot);
        buffer.m_130130_(data);
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleAddEntity(this);
    }
}
