// Stand-in for DataFixerUpper's MapCodec: encodes a value as entries of a map (e.g. a compound tag).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

public abstract class MapCodec<A> {
	public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

	public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
				return self.encode(input, ops, ops.emptyMap());
			}

			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return self.decode(ops, input); }
		};
	}

	public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }

	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return new MapCodec<>() {
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return DataResult.success(prefix); }

			public <T> DataResult<A> decode(DynamicOps<T> ops, T input) { return DataResult.success(value.get()); }
		};
	}
}
