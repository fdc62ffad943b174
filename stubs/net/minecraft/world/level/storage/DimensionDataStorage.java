// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name.
package net.minecraft.world.level.storage;

import java.util.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final CompoundTag saved;
	private final HolderLookup.Provider registries;

	public DimensionDataStorage(CompoundTag saved, HolderLookup.Provider registries) {
		this.saved = saved;
		this.registries = registries;
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
		SavedData data = cache.get(name);
		if (data == null && saved.contains(name)) {
			data = factory.deserializer().apply(saved.getCompound(name).getCompound("data"), registries);
			cache.put(name, data);
		}
		return (T) data;
	}

	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		T data = get(factory, name);
		if (data == null) {
			data = factory.constructor().get();
			cache.put(name, data);
		}
		return data;
	}

	/**
	 * Writes every cached entry, dirty or not, into one returned tag; Minecraft writes only dirty
	 * data, to one file per name.
	 */
	public CompoundTag save() {
		CompoundTag all = saved.copy();
		cache.forEach((name, data) -> {
			CompoundTag wrapper = new CompoundTag();
			wrapper.put("data", data.save(new CompoundTag(), registries));
			all.put(name, wrapper);
		});
		return all;
	}
}
