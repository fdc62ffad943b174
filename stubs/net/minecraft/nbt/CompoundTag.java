// Stand-in for Minecraft's CompoundTag: an NBT map from names to tags, in insertion order.
package net.minecraft.nbt;

import java.util.*;
import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();
	/**
	 * A null value is stored as is here, while Minecraft's put rejects it with
	 * IllegalArgumentException.
	 */
	@Nullable
	public Tag put(String key, Tag value) { return tags.put(key, value); }
	@Nullable
	public Tag get(String key) { return tags.get(key); }
	public void putInt(String key, int value) { put(key, IntTag.valueOf(value)); }
	public void putLong(String key, long value) { put(key, LongTag.valueOf(value)); }
	public void putFloat(String key, float value) { put(key, FloatTag.valueOf(value)); }
	public void putDouble(String key, double value) { put(key, DoubleTag.valueOf(value)); }
	public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
	public void putByteArray(String key, byte[] value) { put(key, new ByteArrayTag(value)); }

	public int getInt(String key) { return get(key) instanceof NumericTag tag ? tag.getAsInt() : 0; }
	public long getLong(String key) { return get(key) instanceof NumericTag tag ? tag.getAsLong() : 0; }
	public float getFloat(String key) { return get(key) instanceof NumericTag tag ? tag.getAsFloat() : 0; }
	public double getDouble(String key) { return get(key) instanceof NumericTag tag ? tag.getAsDouble() : 0; }
	public String getString(String key) { return get(key) instanceof StringTag tag ? tag.getAsString() : ""; }

	public byte[] getByteArray(String key) {
		return get(key) instanceof ByteArrayTag tag ? tag.getAsByteArray() : new byte[0];
	}

	public int[] getIntArray(String key) {
		return get(key) instanceof IntArrayTag tag ? tag.getAsIntArray() : new int[0];
	}

	public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
	public boolean contains(String key) { return tags.containsKey(key); }

	public boolean contains(String key, int type) {
		Tag tag = get(key);
		return tag != null && (tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
	}

	public Set<String> getAllKeys() { return tags.keySet(); }
	public void remove(String key) { tags.remove(key); }
	public boolean isEmpty() { return tags.isEmpty(); }
	public int size() { return tags.size(); }
	@Override
	public byte getId() { return TAG_COMPOUND; }

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.put(key, value.copy()));
		return copy;
	}

	@Override
	public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }
	@Override
	public int hashCode() { return tags.hashCode(); }

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("{");
		tags.forEach((key, value) -> out.append(out.length() > 1 ? "," : "")
				.append(key.matches("[A-Za-z0-9._+-]+") ? key : StringTag.quote(key)).append(':').append(value));
		return out.append('}').toString();
	}
}
