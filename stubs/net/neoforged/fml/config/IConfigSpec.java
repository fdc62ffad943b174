// Stand-in for FML's IConfigSpec: a config layout that is filled from parsed TOML.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
	boolean isLoaded();

	// data is null when there is no config file: every value takes its default.
	void load(UnmodifiableConfig data);
	void unload();
}
