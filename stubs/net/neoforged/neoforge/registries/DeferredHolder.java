// Stand-in for NeoForge's DeferredHolder: names a registry entry; the value is looked up once registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	private final ResourceKey<R> key;
	protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
		return new DeferredHolder<>(ResourceKey.create(registryKey, id));
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		// The value is looked up on every call instead of bound once as in NeoForge, though both
		// throw the same exception when unbound.
		Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.registry());
		Object value = registry == null ? null : registry.get(key.location());
		if (value == null) {
			throw new NullPointerException("Trying to access unbound value: " + key);
		}
		return (T) value;
	}

	@Override
	public R value() { return get(); }
	public ResourceLocation getId() { return key.location(); }
	public ResourceKey<R> getKey() { return key; }
	@Override
	public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

	@Override
	public String toString() {
		return "DeferredHolder{" + key.location() + "}";
	}
}
