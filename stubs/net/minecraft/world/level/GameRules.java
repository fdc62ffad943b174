// Stand-in for Minecraft's GameRules: named rules with a type; each server holds the values.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class GameRules {
	private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
	public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", Category.UPDATES, BooleanValue.create(true));
	private final Map<Key<?>, Value<?>> rules = new HashMap<>();

	public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name);
		if (GAME_RULE_TYPES.put(key, type) != null) {
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		}
		return key;
	}

	public static Map<Key<?>, Type<?>> types() { return Collections.unmodifiableMap(GAME_RULE_TYPES); }

	@SuppressWarnings("unchecked")
	public <T extends Value<T>> T getRule(Key<T> key) {
		return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).createRule());
	}

	public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

	public static final class Key<T extends Value<T>> {
		private final String id;
		Key(String id) { this.id = id; }

		public String getId() { return id; }
		@Override
		public String toString() { return id; }
	}

	public enum Category {
		PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC
	}

	public static class Type<T extends Value<T>> {
		private final java.util.function.Supplier<T> constructor;
		Type(java.util.function.Supplier<T> constructor) { this.constructor = constructor; }
		public T createRule() { return constructor.get(); }
	}

	public abstract static class Value<T extends Value<T>> {
		public abstract String serialize();

		public abstract boolean deserialize(String text);
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;
		BooleanValue(boolean value) { this.value = value; }

		public static Type<BooleanValue> create(boolean defaultValue) {
			return new Type<>(() -> new BooleanValue(defaultValue));
		}

		public boolean get() { return value; }
		/**
		 * The server is ignored, so no change listeners run as they do in Minecraft.
		 */
		public void set(boolean value, @Nullable MinecraftServer server) { this.value = value; }
		@Override
		public String serialize() { return Boolean.toString(value); }

		@Override
		public boolean deserialize(String text) {
			if (!text.equals("true") && !text.equals("false")) {
				return false;
			}
			value = Boolean.parseBoolean(text);
			return true;
		}
	}
}
