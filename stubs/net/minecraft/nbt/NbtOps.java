// Stand-in for Minecraft's NbtOps: lets codecs read and write NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.*;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();
	protected NbtOps() {}

	@Override
	public Tag createNumeric(Number value) {
		if (value instanceof Integer i) return IntTag.valueOf(i);
		if (value instanceof Long l) return LongTag.valueOf(l);
		if (value instanceof Float f) return FloatTag.valueOf(f);
		return DoubleTag.valueOf(value.doubleValue());
	}

	@Override
	public Tag createString(String value) { return StringTag.valueOf(value); }

	@Override
	public DataResult<Number> getNumberValue(Tag input) {
		return input instanceof NumericTag tag ? DataResult.success(tag.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
	}

	@Override
	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag tag ? DataResult.success(tag.getAsString()) : DataResult.error(() -> "Not a string: " + input);
	}

	@Override
	public Tag emptyMap() { return new CompoundTag(); }

	@Override
	public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
		// Minecraft also accepts the empty end tag as a map to merge into.
		if (!(map instanceof CompoundTag compound)) return DataResult.error(() -> "Not a map: " + map);
		if (!(key instanceof StringTag)) return DataResult.error(() -> "Key is not a string: " + key);
		CompoundTag merged = compound.copy();
		merged.put(key.getAsString(), value);
		return DataResult.success(merged);
	}

	@Override
	public DataResult<Tag> get(Tag input, String key) {
		if (!(input instanceof CompoundTag compound)) return DataResult.error(() -> "Not a map: " + input);
		Tag value = compound.get(key);
		return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
	}
}
