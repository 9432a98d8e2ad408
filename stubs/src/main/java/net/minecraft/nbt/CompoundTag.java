// Stand-in for Minecraft's CompoundTag (host engine, not available here).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A map of named NBT values; getters return 0/""/empty when the key is missing or of another type. */
public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, so m_128431_ and the text form list them in the order they
     * were put; the game's compound uses a hash map and gives no such order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public byte getTagType(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.getId();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type): 99 matches any number type. */
    public boolean m_128425_(String key, int type) {
        int t = getTagType(key);
        return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** merge: copies the other's values in, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(e.getKey(), e.getValue().m_6426_());
            }
        }
        return this;
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    /** putByte */
    public void m_128344_(String key, byte v) {
        tags.put(key, new ByteTag(v));
    }

    /** getByte */
    public byte m_128445_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsByte();
    }

    /** putInt */
    public void m_128405_(String key, int v) {
        tags.put(key, new IntTag(v));
    }

    /** getInt */
    public int m_128451_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsInt();
    }

    /** putLong */
    public void m_128356_(String key, long v) {
        tags.put(key, new LongTag(v));
    }

    /** getLong */
    public long m_128454_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsLong();
    }

    /** putFloat */
    public void m_128350_(String key, float v) {
        tags.put(key, new FloatTag(v));
    }

    /** getFloat */
    public float m_128457_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsFloat();
    }

    /** putDouble */
    public void m_128347_(String key, double v) {
        tags.put(key, new DoubleTag(v));
    }

    /** getDouble */
    public double m_128459_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsNumber().doubleValue();
    }

    /** putBoolean */
    public void m_128379_(String key, boolean v) {
        tags.put(key, new ByteTag((byte) (v ? 1 : 0)));
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    /** putString */
    public void m_128359_(String key, String v) {
        tags.put(key, StringTag.m_129297_(v));
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** putIntArray */
    public void m_128385_(String key, int[] v) {
        tags.put(key, new IntArrayTag(v));
    }

    /** getIntArray */
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
    }

    /** putLongArray */
    public void m_128388_(String key, long[] v) {
        tags.put(key, new LongArrayTag(v));
    }

    /** getLongArray */
    public long[] m_128467_(String key) {
        return tags.get(key) instanceof LongArrayTag t ? t.getAsLongArray() : new long[0];
    }

    /** putUUID: as four ints. */
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        m_128385_(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        if (a.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        }
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getCompound: a new empty compound when missing. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: an empty list when missing or not a list of that element type. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type)) {
            return l;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String getAsString() {
        // Gives Java's map text, as {key=value, ...} built from each tag's toString, not the
        // game's SNBT text such as {a:1b}.
        return tags.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
