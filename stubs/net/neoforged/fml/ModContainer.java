// Stand-in for NeoForge's ModContainer: one loaded mod, its id and its configs.
package net.neoforged.fml;

import net.neoforged.fml.config.*;

public class ModContainer {
	private final String modId;
	public ModContainer(String modId) { this.modId = modId; }
	public String getModId() { return modId; }

	public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
		ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, this));
	}
}
