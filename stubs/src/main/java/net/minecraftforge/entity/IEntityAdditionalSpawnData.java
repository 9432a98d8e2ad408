// Stand-in for Forge's IEntityAdditionalSpawnData (host loader, not available here).
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

/** An entity that sends more data with its spawn packet, read back on the client. */
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf buffer);
}
