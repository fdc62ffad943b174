// Stand-in for Minecraft's DataComponentType: a kind of item data, with its save and network codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

public final class DataComponentType<T> {
	@Nullable private final Codec<T> codec;
	@Nullable private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

	private DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
		this.codec = codec;
		this.streamCodec = streamCodec;
	}

	public static <T> Builder<T> builder() { return new Builder<>(); }
	@Nullable
	public Codec<T> codec() { return codec; }
	@Nullable
	public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }
	public boolean isTransient() { return codec == null; }

	public static class Builder<T> {
		@Nullable private Codec<T> codec;
		@Nullable private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

		public Builder<T> persistent(Codec<T> codec) {
			this.codec = codec;
			return this;
		}

		public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
			this.streamCodec = streamCodec;
			return this;
		}

		public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
	}
}
