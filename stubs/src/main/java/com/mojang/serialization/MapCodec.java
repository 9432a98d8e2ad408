// Stand-in for DataFixerUpper's MapCodec (Mojang library, not served here).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** One named field of a record: its name and the codec of its value. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map) {
        return codec.encodeStart(ops, value).flatMap(v -> ops.mergeToMap(map, name, v));
    }

    public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
        return ops.get(map, name).flatMap(v -> codec.parse(ops, v));
    }
}
