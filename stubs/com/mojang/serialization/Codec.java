// Stand-in for DataFixerUpper's Codec: encodes and decodes values through any DynamicOps.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
	Codec<Integer> INT = number(Number::intValue);
	Codec<Float> FLOAT = number(Number::floatValue);

	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	default MapCodec<A> fieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
				return self.encodeStart(ops, input).flatMap(value -> ops.mergeToMap(prefix, ops.createString(name), value));
			}

			public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
				return ops.get(input, name).flatMap(value -> self.parse(ops, value));
			}
		};
	}

	static Codec<Integer> intRange(int minInclusive, int maxInclusive) {
		return new Codec<>() {
			private DataResult<Integer> check(Integer value) {
				return value >= minInclusive && value <= maxInclusive ? DataResult.success(value)
						: DataResult.error(() -> "Value " + value + " outside of range [" + minInclusive + ":" + maxInclusive + "]");
			}

			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
				return check(input).flatMap(value -> INT.encodeStart(ops, value));
			}

			public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
				return INT.parse(ops, input).flatMap(this::check);
			}
		};
	}

	/**
	 * Every number is written with createNumeric here, while DataFixerUpper's INT and FLOAT write
	 * with createInt and createFloat, so a format that keeps number kinds apart may get another
	 * kind.
	 */
	private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) {
				return DataResult.success(ops.createNumeric(input));
			}

			public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
				return ops.getNumberValue(input).map(convert);
			}
		};
	}
}
