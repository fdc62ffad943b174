// Stand-in for Minecraft's SavedData: level data that is written to a tag when the world saves.
package net.minecraft.world.level.saveddata;

import java.util.function.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

import org.jetbrains.annotations.Nullable;

public abstract class SavedData {
	public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);
	public void setDirty() {}

	public record Factory<T extends SavedData>(Supplier<T> constructor,
			BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, @Nullable DataFixTypes type) {}
}
