// Stand-in for Minecraft's DataComponentType: a kind of item data, with its save codec (nothing syncs items over a network here).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

public final class DataComponentType<T> {
	@Nullable private final Codec<T> codec;
	private DataComponentType(@Nullable Codec<T> codec) { this.codec = codec; }

	public static <T> Builder<T> builder() { return new Builder<>(); }
	@Nullable
	public Codec<T> codec() { return codec; }
	public boolean isTransient() { return codec == null; }

	public static class Builder<T> {
		@Nullable private Codec<T> codec;

		public Builder<T> persistent(Codec<T> codec) {
			this.codec = codec;
			return this;
		}

		public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { return this; }

		public DataComponentType<T> build() { return new DataComponentType<>(codec); }
	}
}
