// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec for a record from field codecs and getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

// One field (or, once applied, the whole record): how to get F from O and how to (de)serialize F.
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec;
    }

    private <T> DataResult<T> encodeField(O input, DynamicOps<T> ops, T prefix) {
        return codec.encode(getter.apply(input), ops, prefix);
    }

    // Writes every field into one map; reads them all back in order, stopping at the first error.
    private static <O> RecordCodecBuilder<O, O> combine(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T prefix) {
                DataResult<T> result = DataResult.success(prefix);
                for (RecordCodecBuilder<O, ?> field : fields) {
                    result = result.flatMap(map -> field.encodeField(input, ops, map));
                }
                return result;
            }

            public <T> DataResult<O> decode(DynamicOps<T> ops, T input) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> value = fields.get(i).codec.decode(ops, input);
                    if (value instanceof DataResult.Error<?> error) {
                        return DataResult.error(error.messageSupplier());
                    }
                    values[i] = value.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }
        });
    }

    public static final class Instance<O> {
        private Instance() {
        }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(t1, t2, t3);
        }
    }

    @SuppressWarnings("unchecked")
    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return combine(List.of(t1), v -> function.apply((T1) v[0]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return combine(List.of(t1, t2), v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return combine(List.of(t1, t2, t3), v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }
}
