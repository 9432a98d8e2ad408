// Stand-in for Minecraft's FriendlyByteBuf (host engine, not available here).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

/** A growable big-endian byte buffer with separate read and write positions. */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    private void ensure(int extra) {
        if (writerIndex + extra > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + extra));
        }
    }

    private int next() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") exceeds writerIndex(" + writerIndex + ")");
        }
        return data[readerIndex++] & 0xFF;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        return (byte) next();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return next() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        return next() << 24 | next() << 16 | next() << 8 | next();
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** writeVarInt: 7 bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        int b;
        do {
            b = next();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeEnum: the ordinal as a VarInt. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeUtf: UTF-8 bytes prefixed by their count. */
    public FriendlyByteBuf m_130077_(java.util.UUID value) {
        writeLong(value.getMostSignificantBits());
        return writeLong(value.getLeastSignificantBits());
    }

    public java.util.UUID m_130259_() {
        return new java.util.UUID(readLong(), readLong());
    }

    public FriendlyByteBuf m_130070_(String value) {
        // No length limit is checked here, whereas Minecraft's writeUtf throws an EncoderException
        // for strings over 32767 characters.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = m_130242_();
        // Only a length beyond the readable bytes fails here, whereas Minecraft's readUtf also
        // rejects lengths above its maximum with a DecoderException.
        if (length > readableBytes()) {
            throw new IndexOutOfBoundsException("String of " + length + " bytes exceeds the buffer");
        }
        String s = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return s;
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(net.minecraft.core.BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    /** readBlockPos */
    public net.minecraft.core.BlockPos m_130135_() {
        return net.minecraft.core.BlockPos.m_122022_(readLong());
    }

    /** writeItem: presence, item id and count (the stack's tag is not carried here). */
    public FriendlyByteBuf m_130055_(net.minecraft.world.item.ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // The item goes as its registry name and the count as a four-byte int here, whereas
            // Minecraft writes the item's numeric registry id as a VarInt and the count as one
            // byte.
            m_130085_(net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            writeInt(stack.m_41613_());
        }
        return this;
    }

    /** readItem */
    public net.minecraft.world.item.ItemStack m_130267_() {
        if (!readBoolean()) {
            return net.minecraft.world.item.ItemStack.f_41583_;
        }
        net.minecraft.world.item.Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(m_130281_());
        return new net.minecraft.world.item.ItemStack(item, readInt());
    }
}
