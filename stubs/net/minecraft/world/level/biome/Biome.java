// Stand-in for Minecraft's Biome: only its base temperature (the flat world is all plains, 0.8).
package net.minecraft.world.level.biome;

public class Biome {
	private final float baseTemperature;
	public Biome(float baseTemperature) { this.baseTemperature = baseTemperature; }
	public float getBaseTemperature() { return baseTemperature; }
}
