// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults and ranges (a number out of range is
// corrected to the nearest bound), filled from TOML.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.*;
import java.util.function.*;
import net.minecraft.util.Mth;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
	private final List<ConfigValue<?>> values;
	private volatile boolean loaded;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
		values.forEach(v -> v.spec = this);
	}

	@Override
	public boolean isLoaded() { return loaded; }

	@Override
	public void load(UnmodifiableConfig data) {
		for (ConfigValue<?> v : values) {
			// Values are read but never corrected or saved back, whereas NeoForge rewrites the
			// file with corrected values.
			v.load(data == null ? null : data.get(v.path));
		}
		loaded = true;
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/**
		 * Comments are dropped in this stub, while NeoForge keeps them and writes them into the
		 * config file above the value.
		 */
		public Builder comment(String... comment) { return this; }

		public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
			return add(new DoubleValue(split(path), defaultValue,
					raw -> raw instanceof Number n ? Mth.clamp(n.doubleValue(), min, max) : null));
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(new IntValue(split(path), defaultValue,
					raw -> raw instanceof Integer || raw instanceof Long ? (int) Mth.clamp(((Number) raw).longValue(), min, max) : null));
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(split(path), defaultValue, raw -> raw instanceof Boolean b ? b : null));
		}

		public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		private static List<String> split(String path) { return List.of(path.split("\\.")); }
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private final Function<Object, T> reader;
		private ModConfigSpec spec;
		private volatile T value;

		ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.reader = reader;
		}

		public T getDefault() { return defaultValue; }

		@Override
		public T get() {
			if (spec == null || !spec.isLoaded()) {
				throw new IllegalStateException("Cannot get config value before config is loaded.");
			}
			return value;
		}

		private void load(Object raw) {
			T read = reader.apply(raw);
			value = read != null ? read : defaultValue;
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, double defaultValue, Function<Object, Double> reader) {
			super(path, defaultValue, reader);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, int defaultValue, Function<Object, Integer> reader) {
			super(path, defaultValue, reader);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue, Function<Object, Boolean> reader) {
			super(path, defaultValue, reader);
		}
	}
}
