// Stand-in for Minecraft's RegistryAccess: finds a registry by its key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess BUILT_IN = new RegistryAccess() {};

	@SuppressWarnings("unchecked")
	default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		// Any instance answers from the one static root registry, never from registries of its
		// own.
		Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key.location());
		}
		return (Registry<E>) registry;
	}
}
