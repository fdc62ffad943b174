// Stand-in for Minecraft's Vec3: an immutable point or direction.
package net.minecraft.world.phys;

import net.minecraft.core.*;

/**
 * There is no value equality in this stub: two vectors with equal coordinates are not equal,
 * unlike Minecraft's Vec3.
 */
public class Vec3 implements Position {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }
	public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }

	public double distanceTo(Vec3 other) {
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}

	@Override
	public double x() { return x; }
	@Override
	public double y() { return y; }
	@Override
	public double z() { return z; }
	@Override
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
