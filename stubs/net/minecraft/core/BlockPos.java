// Stand-in for Minecraft's BlockPos: a block position, packable into a long (26 bits x, 26 bits z, 12 bits y).
package net.minecraft.core;

import java.util.stream.*;

import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	private static final long MASK_XZ = (1L << 26) - 1L;
	private static final long MASK_Y = (1L << 12) - 1L;
	public BlockPos(int x, int y, int z) { super(x, y, z); }

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public static BlockPos containing(Position position) {
		return containing(position.x(), position.y(), position.z());
	}

	public static long asLong(int x, int y, int z) { return (x & MASK_XZ) << 38 | (z & MASK_XZ) << 12 | (y & MASK_Y); }
	public static int getX(long packed) { return (int) (packed >> 38); }
	public static int getY(long packed) { return (int) (packed << 52 >> 52); }
	public static int getZ(long packed) { return (int) (packed << 26 >> 38); }
	public static BlockPos of(long packed) { return new BlockPos(getX(packed), getY(packed), getZ(packed)); }

	public static long offset(long packed, Direction direction) {
		return asLong(getX(packed) + direction.getStepX(), getY(packed) + direction.getStepY(), getZ(packed) + direction.getStepZ());
	}

	public long asLong() { return asLong(getX(), getY(), getZ()); }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
	public BlockPos offset(Vec3i by) { return offset(by.getX(), by.getY(), by.getZ()); }

	public BlockPos relative(Direction direction) {
		return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
	}

	public BlockPos above() { return relative(Direction.UP); }
	public BlockPos below() { return relative(Direction.DOWN); }
	public BlockPos immutable() { return this; }

	public static Stream<BlockPos> betweenClosedStream(BoundingBox box) {
		// Each element is a fresh BlockPos, ordered x outermost and z innermost; Minecraft reuses
		// one mutable cursor and steps x fastest.
		return IntStream.rangeClosed(box.minX(), box.maxX()).boxed().flatMap(x ->
				IntStream.rangeClosed(box.minY(), box.maxY()).boxed().flatMap(y ->
						IntStream.rangeClosed(box.minZ(), box.maxZ()).mapToObj(z -> new BlockPos(x, y, z))));
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { super(0, 0, 0); }

		public MutableBlockPos set(int x, int y, int z) {
			setX(x);
			setY(y);
			setZ(z);
			return this;
		}

		public MutableBlockPos set(long packed) { return set(getX(packed), getY(packed), getZ(packed)); }

		@Override
		public MutableBlockPos setY(int y) {
			super.setY(y);
			return this;
		}

		@Override
		public BlockPos immutable() { return new BlockPos(getX(), getY(), getZ()); }
	}
}
