package com.jalvovel.physics;

import com.jalvovel.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-material question: how far can this block reach?
 *
 * <p>
 * The span depends on the block's material, judged by its sound type,
 * hardness and whether it needs a tool: load-bearing props and metal reach
 * farthest, glass and loose material barely reach past a neighbour.
 */
public final class SupportSpan {
	/** Span given to {@code seismic:load_bearing} blocks. */
	public static final int PROP = 12;

	/**
	 * Higher than PROP. In of() the load-bearing tag is tested first, so it still wins for tagged
	 * metal.
	 */
	public static final int METAL = 14;

	public static final int DENSE_ROCK = 9;

	public static final int STONE = 7;

	public static final int SOFT_ROCK = 5;

	public static final int TIMBER = 5;

	public static final int SOFT = 3;

	public static final int LOOSE = 2;

	public static final int GLASS = 2;

	private SupportSpan() {}

	/** Whether the block is tagged as load-bearing; such blocks count as support beneath others. */
	public static boolean isLoadBearing(BlockState state) {
		return state.is(ModTags.LOAD_BEARING);
	}

	/** A block that receives, evaluates, and transmits structural support. */
	public static boolean isPhysical(BlockState state, BlockGetter level, BlockPos pos) {
		// Block entities, fluids and air never fall and carry no support, unless tagged
		// load-bearing.
		if (state.isAir() || !state.getFluidState().isEmpty() || state.hasBlockEntity()) {
			return false;
		}

		// Gravity blocks already fall on their own; tagged blocks opt out.
		if (state.getBlock() instanceof FallingBlock || state.is(ModTags.IGNORES_PHYSICS)) {
			return false;
		}

		// Negative hardness (unbreakable) excludes the block. Only full collision cubes take part.
		float hardness = state.getDestroySpeed(level, pos);
		return hardness >= 0.0F && state.isCollisionShapeFullBlock(level, pos);
	}

	/** Whether a block can serve as part of a support path, including load-bearing blocks. */
	public static boolean isStructural(BlockState state, BlockGetter level, BlockPos pos) {
		// Load-bearing blocks can carry support without being physical. tick() never makes such
		// blocks fall.
		return isLoadBearing(state) || isPhysical(state, level, pos);
	}

	/**
	 * Order matters: tag, then sound type, then hardness with tool need. For example, hardness 3.0
	 * needing a tool gives 9, and 1.0 without one gives 3. Wood-sounding blocks get 5 whatever
	 * their hardness.
	 */
	public static int of(BlockState state, BlockGetter level, BlockPos pos) {
		if (isLoadBearing(state)) {
			return PROP;
		}

		SoundType sound = state.getSoundType();
		if (sound == SoundType.METAL || sound == SoundType.NETHERITE_BLOCK || sound == SoundType.COPPER || sound == SoundType.ANVIL) {
			return METAL;
		}

		if (sound == SoundType.GLASS) {
			return GLASS;
		}

		if (sound == SoundType.WOOL) {
			return LOOSE;
		}

		if (sound == SoundType.WOOD
			|| sound == SoundType.CHERRY_WOOD
			|| sound == SoundType.BAMBOO_WOOD
			|| sound == SoundType.NETHER_WOOD
			|| sound == SoundType.STEM) {
			return TIMBER;
		}

		float hardness = state.getDestroySpeed(level, pos);
		boolean needsTool = state.requiresCorrectToolForDrops();
		if (hardness >= 3.0F && needsTool) {
			return DENSE_ROCK;
		}

		if (hardness >= 1.5F && needsTool) {
			return STONE;
		}

		if (needsTool) {
			return SOFT_ROCK;
		}

		return hardness >= 0.8F ? SOFT : LOOSE;
	}
}
