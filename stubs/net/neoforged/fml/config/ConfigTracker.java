// Stand-in for FML's ConfigTracker: remembers registered configs and loads them from TOML files.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.toml.TomlParser;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigTracker {
	public static final ConfigTracker INSTANCE = new ConfigTracker();
	private final List<ModConfig> configs = new CopyOnWriteArrayList<>();
	public void trackConfig(ModConfig config) { configs.add(config); }

	public List<ModConfig> configs(ModConfig.Type type) {
		return configs.stream().filter(c -> c.getType() == type).toList();
	}

	public void loadConfigs(ModConfig.Type type, Path configDir) {
		for (ModConfig config : configs(type)) {
			Path file = configDir.resolve(config.getFileName());
			// A missing file loads defaults without writing one, whereas FML creates the file from
			// the spec's defaults.
			if (!Files.exists(file)) {
				config.getSpec().load(null);
				continue;
			}
			try (Reader reader = Files.newBufferedReader(file)) {
				config.getSpec().load(new TomlParser().parse(reader));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
