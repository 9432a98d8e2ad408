// Stand-in for DataFixerUpper's RecordCodecBuilder (Mojang library, not served here).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** One field of a record codec (its MapCodec and getter), or, once applied, the whole record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private final List<RecordCodecBuilder<O, ?>> fields;
    private final Function<List<Object>, O> constructor;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
        this.fields = null;
        this.constructor = null;
    }

    private RecordCodecBuilder(List<RecordCodecBuilder<O, ?>> fields, Function<List<Object>, O> constructor) {
        this.field = null;
        this.getter = null;
        this.fields = fields;
        this.constructor = constructor;
    }

    /**
     * The library has no such public factory; there a whole-record builder comes only from an
     * Instance group's apply with a constructor function.
     */
    public static <O> RecordCodecBuilder<O, O> record(List<RecordCodecBuilder<O, ?>> fields, Function<List<Object>, O> constructor) {
        return new RecordCodecBuilder<>(fields, constructor);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                DataResult<T> map = DataResult.success(ops.emptyMap());
                for (RecordCodecBuilder<O, ?> f : record.fields) {
                    map = map.flatMap(m -> f.encodeField(ops, input, m));
                }
                return map;
            }

            @Override
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                List<Object> values = new ArrayList<>();
                for (RecordCodecBuilder<O, ?> f : record.fields) {
                    DataResult<?> value = f.field.decode(ops, input);
                    // Returns straight away with this one field's error and decodes no later
                    // field, while the library's applicative decoding goes on and joins the errors
                    // of every failing field.
                    if (value.error().isPresent()) {
                        return DataResult.error(value.error().get());
                    }
                    values.add(value.result().orElse(null));
                }
                return DataResult.success(record.constructor.apply(values));
            }
        };
    }

    private <T> DataResult<T> encodeField(DynamicOps<T> ops, O input, T map) {
        return field.encode(getter.apply(input), ops, map);
    }

    /** Groups the fields of one record type. */
    public static final class Instance<O> {
        /**
         * Offers groups of one to thirteen fields only, where the library's Instance goes up to
         * sixteen.
         */
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new Products.P1<>(f1);
        }
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new Products.P2<>(f1, f2);
        }
        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
            return new Products.P3<>(f1, f2, f3);
        }
        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new Products.P4<>(f1, f2, f3, f4);
        }
        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new Products.P5<>(f1, f2, f3, f4, f5);
        }
        public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new Products.P6<>(f1, f2, f3, f4, f5, f6);
        }
        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7) {
            return new Products.P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new Products.P8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> Products.P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
            return new Products.P9<>(f1, f2, f3, f4, f5, f6, f7, f8, f9);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> Products.P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10) {
            return new Products.P10<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> Products.P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11) {
            return new Products.P11<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> Products.P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12) {
            return new Products.P12<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12);
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> Products.P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12, RecordCodecBuilder<O, T13> f13) {
            return new Products.P13<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13);
        }
    }
}
