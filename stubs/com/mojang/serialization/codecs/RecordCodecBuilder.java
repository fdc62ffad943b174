// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec for a record from field codecs and getters.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.List;
import java.util.function.*;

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
					// Stops at the first failing field, where DataFixerUpper's builder decodes
					// every field and joins their error messages.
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
		private Instance() {}
		/**
		 * Only two-field groups exist here; DataFixerUpper offers group overloads for up to
		 * sixteen fields.
		 */
		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
			return new P2<>(t1, t2);
		}
	}

	@SuppressWarnings("unchecked")
	public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
			return combine(List.of(t1, t2), v -> function.apply((T1) v[0], (T2) v[1]));
		}
	}

}
