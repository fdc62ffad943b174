// Stand-in for Minecraft's Options: the client settings the mod reads.
package net.minecraft.client;

public class Options {
	public boolean hideGui;
	private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);
	public Options() {}
	public OptionInstance<Double> screenEffectScale() { return screenEffectScale; }
}
