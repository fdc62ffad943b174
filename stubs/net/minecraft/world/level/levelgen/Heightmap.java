// Stand-in for Minecraft's Heightmap: on the stand-in host every kind is "top non-air block + 1".
package net.minecraft.world.level.levelgen;

public class Heightmap {
	public enum Types {
		WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
	}
}
