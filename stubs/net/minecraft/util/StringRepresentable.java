// Stand-in for Minecraft's StringRepresentable: a value with a saved name, and a codec for such enums.
package net.minecraft.util;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> StringRepresentable.EnumCodec<E> fromEnum(Supplier<E[]> values) {
		return new EnumCodec<>(values.get());
	}

	class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
		private final Map<String, E> byName = new HashMap<>();

		public EnumCodec(E[] values) {
			for (E value : values) {
				byName.put(value.getSerializedName(), value);
			}
		}

		@Nullable
		public E byName(@Nullable String name) { return name == null ? null : byName.get(name); }

		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
			return DataResult.success(ops.createString(input.getSerializedName()));
		}

		@Override
		public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
			// Only names are read here; Minecraft's codec also reads an enum's ordinal when the
			// ops are compressed.
			return ops.getStringValue(input).flatMap(name -> {
				E value = byName(name);
				return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + name);
			});
		}
	}
}
