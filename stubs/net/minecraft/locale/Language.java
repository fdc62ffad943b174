// Stand-in for Minecraft's Language: the active key-to-text table (English only here).
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public abstract class Language {
	/**
	 * Starts empty, so every lookup gives its fallback until inject runs; Minecraft starts from
	 * its bundled English table.
	 */
	private static volatile Language instance = of(Map.of());
	public static Language getInstance() { return instance; }
	public static void inject(Language language) { instance = language; }
	public abstract String getOrDefault(String key, String fallback);
	public abstract boolean has(String key);
	public String getOrDefault(String key) { return getOrDefault(key, key); }

	public static Language loadDefault(Collection<String> namespaces) {
		Map<String, String> table = new HashMap<>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			for (String namespace : namespaces) {
				for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
					try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
						Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
						if (entries != null) table.putAll(entries);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return of(table);
	}

	private static Language of(Map<String, String> table) {
		return new Language() {
			@Override
			public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }

			@Override
			public boolean has(String key) { return table.containsKey(key); }
		};
	}
}
