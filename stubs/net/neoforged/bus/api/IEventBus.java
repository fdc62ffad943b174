// Stand-in for NeoForge's IEventBus.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
	<T extends Event> void addListener(Consumer<T> listener);
	<T extends Event> void addListener(EventPriority priority, Consumer<T> listener);
	<T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

	/** Registers the static @SubscribeEvent methods of a class, or the instance ones of an object. */
	void register(Object target);
	<T extends Event> T post(T event);
}
