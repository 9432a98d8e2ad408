// Stand-in for DataFixerUpper's Codec (Mojang library, not served here).
package com.mojang.serialization;

import java.util.function.Function;

/** Turns a value into a serialized form of any DynamicOps and back. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** encode: the value written onto a prefix; the stand-in's codecs write whole values. */
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        return this.encodeStart(ops, input);
    }

    /** decode: the value read, with what of the input is left over. */
    default <T> DataResult<com.mojang.datafixers.util.Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return this.parse(ops, input).map(value -> com.mojang.datafixers.util.Pair.of(value, ops.empty()));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    static <A> Codec<A> numeric(Function<Number, A> fromNumber) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success(ops.createNumeric((Number) input));
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(fromNumber);
            }
        };
    }

    Codec<Float> FLOAT = numeric(Number::floatValue);
    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Double> DOUBLE = numeric(Number::doubleValue);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };
}
