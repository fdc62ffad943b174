// Stand-in for Minecraft's BlockItem: places its block where the player clicks, and fires the place event.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() { return block; }
	@Override
	public String getDescriptionId() { return block.getDescriptionId(); }
	@Override
	public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

	public InteractionResult place(BlockPlaceContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!level.getBlockState(pos).canBeReplaced() || !level.isLoaded(pos)) {
			return InteractionResult.FAIL;
		}
		BlockState state = block.getStateForPlacement(context);
		if (state == null) {
			return InteractionResult.FAIL;
		}
		if (level.isClientSide) {
			return InteractionResult.SUCCESS;
		}
		BlockState old = level.getBlockState(pos);
		// Unlike Minecraft, no place sound plays and neither setPlacedBy nor block-entity data
		// from the stack is applied to the placed block.
		level.setBlock(pos, state, Block.UPDATE_ALL);
		if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, context.getPlayer())).isCanceled()) {
			level.setBlock(pos, old, Block.UPDATE_ALL);
			return InteractionResult.FAIL;
		}
		if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild) {
			context.getItemInHand().shrink(1);
		}
		return InteractionResult.CONSUME;
	}
}
