// Stand-in for Minecraft's Direction: the six block faces and the three axes.
package net.minecraft.core;

import net.minecraft.util.*;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);
	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
	private final int stepX;
	private final int stepY;
	private final int stepZ;
	private final int data2d;

	Direction(int stepX, int stepY, int stepZ, int data2d) {
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
		this.data2d = data2d;
	}

	public int getStepX() { return stepX; }
	public int getStepY() { return stepY; }
	public int getStepZ() { return stepZ; }
	public Direction getOpposite() { return values()[ordinal() ^ 1]; }
	public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

	public float toYRot() { return (data2d & 3) * 90; }
	public static Direction fromYRot(double yRot) { return BY_2D[Mth.floor(yRot / 90.0 + 0.5) & 3]; }
	public String getName() { return name().toLowerCase(); }
	@Override
	public String getSerializedName() { return getName(); }

	public static Direction byName(String name) {
		for (Direction direction : values()) {
			if (direction.getName().equals(name)) {
				return direction;
			}
		}
		return null;
	}

	public enum Axis implements StringRepresentable {
		X, Y, Z;
		@Override
		public String getSerializedName() { return name().toLowerCase(); }
	}
}
