// Stand-in for Minecraft's NbtOps (host engine, not available here).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** Codecs read and write NBT through this. */
public class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        // Gives an empty compound here, unlike Minecraft's NbtOps, whose empty value is the end
        // tag.
        return new CompoundTag();
    }

    @Override
    public Tag createNumeric(Number value) {
        // Keeps the boxed number's type here, whereas Minecraft's NbtOps turns every number given
        // to createNumeric into a DoubleTag.
        if (value instanceof Integer i) {
            return new IntTag(i);
        } else if (value instanceof Float f) {
            return new FloatTag(f);
        } else if (value instanceof Long l) {
            return new LongTag(l);
        } else if (value instanceof Byte b) {
            return new ByteTag(b);
        } else if (value instanceof Short s) {
            return new ShortTag(s);
        }
        return new DoubleTag(value.doubleValue());
    }

    @Override
    public Tag createString(String value) {
        return StringTag.m_129297_(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public Tag emptyMap() {
        return new CompoundTag();
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, String key, Tag value) {
        if (!(map instanceof CompoundTag c)) {
            return DataResult.error("mergeToMap called with not a map: " + map);
        }
        CompoundTag out = c.m_6426_();
        out.m_128365_(key, value);
        return DataResult.success(out);
    }

    @Override
    public DataResult<Tag> get(Tag map, String key) {
        if (map instanceof CompoundTag c && c.m_128441_(key)) {
            return DataResult.success(c.get(key));
        }
        return DataResult.error("No key " + key + " in " + map);
    }

    @Override
    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        list.addAll(values);
        return list;
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof ListTag l ? DataResult.success(new ArrayList<>(l)) : DataResult.error("Not a list: " + input);
    }
}
