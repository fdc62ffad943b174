// Stand-in for Minecraft's DimensionType: the two dimension traits the mod reads.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean ultraWarm) {}
