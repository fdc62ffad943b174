// Stand-in for Minecraft's BlockPlaceContext: where a block item would place.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * Lacks Minecraft's canPlace and replacingClickedOnBlock checks.
 */
public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos;

	public BlockPlaceContext(UseOnContext context) {
		super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
		relativePos = context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced() ? context.getClickedPos() : context.getClickedPos().relative(context.getClickedFace());
	}

	@Override
	public BlockPos getClickedPos() { return relativePos; }
}
