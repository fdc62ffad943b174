// Stand-in for FML's IConfigSpec: a config layout that is filled from parsed TOML.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
	boolean isLoaded();

	void load(UnmodifiableConfig data);
}
