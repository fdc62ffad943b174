// Stand-in for NeoForge's AttachmentType: data attached to an entity, with a default and a save codec.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public final class AttachmentType<T> {
	private final Supplier<T> defaultValue;
	@Nullable private final Codec<T> codec;

	private AttachmentType(Supplier<T> defaultValue, @Nullable Codec<T> codec) {
		this.defaultValue = defaultValue;
		this.codec = codec;
	}

	public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

	/** Stand-in only: a new default value for a holder that has none yet. */
	public T createDefault() { return defaultValue.get(); }

	/** Stand-in only: the codec the value is saved with, or null when it is not saved. */
	@Nullable
	public Codec<T> codec() { return codec; }

	public static class Builder<T> {
		private final Supplier<T> defaultValue;
		@Nullable private Codec<T> codec;
		private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

		public Builder<T> serialize(Codec<T> codec) {
			this.codec = codec;
			return this;
		}

		public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, codec); }
	}
}
