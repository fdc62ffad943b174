// Stand-in for FML's ModConfig: one config spec registered by a mod, with its type and file name.
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.fml.ModContainer;

public class ModConfig {
	public enum Type {
		COMMON, CLIENT, SERVER, STARTUP;
		public String extension() { return name().toLowerCase(Locale.ROOT); }
	}

	private final Type type;
	private final IConfigSpec spec;
	private final ModContainer container;

	public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
		this.type = type;
		this.spec = spec;
		this.container = container;
	}

	public Type getType() { return type; }
	public IConfigSpec getSpec() { return spec; }
	public String getModId() { return container.getModId(); }
	public String getFileName() { return getModId() + "-" + type.extension() + ".toml"; }
}
