// Stand-in for NeoForge's EventBus: listeners by event type (typetools reads a lambda's), in priority order.
package net.neoforged.bus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.neoforged.bus.api.*;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, EventPriority priority, Consumer<Event> consumer) {}
	private final List<Listener> listeners = new ArrayList<>();
	@Override
	public <T extends Event> void addListener(Consumer<T> listener) { addListener(EventPriority.NORMAL, listener); }

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
		Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
		if (type == TypeResolver.Unknown.class) {
			throw new IllegalArgumentException("Cannot tell the event type of " + listener);
		}
		add((Class<T>) type, priority, listener);
	}

	@Override
	public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
		add(eventType, EventPriority.NORMAL, listener);
	}

	@SuppressWarnings("unchecked")
	private <T extends Event> void add(Class<T> type, EventPriority priority, Consumer<T> listener) {
		listeners.add(new Listener(type, priority, (Consumer<Event>) listener));
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> type = statics ? (Class<?>) target : target.getClass();
		for (Method method : type.getDeclaredMethods()) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) {
				continue;
			}
			method.setAccessible(true);
			add(method.getParameterTypes()[0].asSubclass(Event.class), subscribe.priority(), event -> {
				try {
					method.invoke(statics ? null : target, event);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}

	@Override
	public <T extends Event> T post(T event) {
		// Listeners still run after the event is canceled in this stub; NeoForge skips them unless
		// they ask to receive canceled events.
		for (Listener listener : List.copyOf(listeners)) {
			if (listener.type().isInstance(event)) {
				listener.consumer().accept(event);
			}
		}
		return event;
	}
}
