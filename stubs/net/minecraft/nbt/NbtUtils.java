// Stand-in for Minecraft's NbtUtils: block positions as int-array tags.
package net.minecraft.nbt;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class NbtUtils {
	private NbtUtils() {}

	public static Tag writeBlockPos(BlockPos pos) {
		return new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()});
	}

	public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
		int[] xyz = tag.getIntArray(key);
		return xyz.length == 3 ? Optional.of(new BlockPos(xyz[0], xyz[1], xyz[2])) : Optional.empty();
	}
}
