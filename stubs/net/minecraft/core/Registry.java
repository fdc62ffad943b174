// Stand-in for Minecraft's Registry: ids to values, tags read from data/<ns>/tags/<registry>/<path>.json,
// and, for data-driven registries, values read from data/<ns>/<folder>/<path>.json when first asked for.
package net.minecraft.core;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new LinkedHashMap<>();
	@Nullable private final String dataFolder;
	@Nullable private final Function<JsonObject, T> reader;
	public Registry(ResourceKey<? extends Registry<T>> key) { this(key, null, null); }

	public Registry(ResourceKey<? extends Registry<T>> key, @Nullable String dataFolder, @Nullable Function<JsonObject, T> reader) {
		this.key = key;
		this.dataFolder = dataFolder;
		this.reader = reader;
	}

	public ResourceKey<? extends Registry<T>> key() { return key; }

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		if (registry.byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
		}
		registry.byId.put(id, value);
		registry.ids.put(value, id);
		return value;
	}

	public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
		register(registry, id, value);
		return new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
	}

	@Nullable
	public T get(ResourceLocation id) {
		T value = byId.get(id);
		if (value == null && reader != null) {
			JsonObject json = readJson("data/" + id.getNamespace() + "/" + dataFolder + "/" + id.getPath() + ".json");
			if (json != null) {
				value = register(this, id, reader.apply(json));
			}
		}
		return value;
	}

	@Nullable
	public ResourceLocation getKey(T value) { return ids.get(value); }
	/**
	 * Unlike Minecraft's containsKey, this goes through get, so on a data-driven registry it can
	 * load and register the value.
	 */
	public boolean containsKey(ResourceLocation id) { return get(id) != null; }

	public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
		T value = get(key.location());
		if (value == null) {
			throw new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location());
		}
		return new Holder.Reference<>(key, value);
	}

	public Set<ResourceLocation> keySet() { return byId.keySet(); }
	@Override
	public Iterator<T> iterator() { return byId.values().iterator(); }

	public boolean isInTag(TagKey<T> tag, T value) { return tags.computeIfAbsent(tag, this::loadTag).contains(value); }
	public void bindTag(TagKey<T> tag, Set<T> values) { tags.put(tag, values); }

	private Set<T> loadTag(TagKey<T> tag) {
		Set<T> values = Collections.newSetFromMap(new IdentityHashMap<>());
		ResourceLocation id = tag.location();
		// Only the first matching tag file on the class path is read, whereas Minecraft merges a
		// tag's files from all packs and honours their replace flag.
		JsonObject json = readJson("data/" + id.getNamespace() + "/tags/" + key.location().getPath() + "/" + id.getPath() + ".json");
		if (json != null) {
			for (JsonElement entry : json.getAsJsonArray("values")) {
				String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
				if (name.startsWith("#")) {
					TagKey<T> nested = TagKey.create(key, ResourceLocation.parse(name.substring(1)));
					values.addAll(tags.computeIfAbsent(nested, this::loadTag));
				} else if (byId.containsKey(ResourceLocation.parse(name))) {
					values.add(byId.get(ResourceLocation.parse(name)));
				}
			}
		}
		return values;
	}

	@Nullable
	public static JsonObject readJson(String resource) {
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
			return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
