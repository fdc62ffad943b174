// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode, and using and mining blocks as the server does.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;
	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
	public GameType getGameModeForPlayer() { return gameModeForPlayer; }

	public boolean changeGameModeForPlayer(GameType type) {
		if (type == gameModeForPlayer) {
			return false;
		}
		gameModeForPlayer = type;
		type.updatePlayerAbilities(player.getAbilities());
		return true;
	}

	/**
	 * Skips the spectator check and NeoForge's item right-click hook that Minecraft runs first.
	 */
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) {
			return InteractionResult.PASS;
		}
		InteractionResultHolder<ItemStack> result = stack.getItem().use(level, player, hand);
		if (result.getObject() != stack) {
			player.setItemInHand(hand, result.getObject());
		}
		return result.getResult();
	}

	/**
	 * Ignores the event's cancellation and its use-item answer and has no spectator case, unlike
	 * Minecraft with NeoForge.
	 */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		BlockState state = level.getBlockState(hit.getBlockPos());
		TriState useBlock = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit)).getUseBlock();
		boolean skip = useBlock == TriState.FALSE || useBlock == TriState.DEFAULT && player.isShiftKeyDown()
				&& !(player.getMainHandItem().isEmpty() && player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
		ItemInteractionResult onBlock = skip ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION : state.useItemOn(stack, level, player, hand, hit);
		if (onBlock.consumesAction()) {
			return InteractionResult.CONSUME;
		}
		if (onBlock == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
			InteractionResult withoutItem = state.useWithoutItem(level, player, hit);
			if (withoutItem.consumesAction()) {
				return withoutItem;
			}
		}
		if (!stack.isEmpty() && !player.getCooldowns().isOnCooldown(stack.getItem())) {
			InteractionResult onItem = stack.getItem().useOn(new UseOnContext(player, hand, hit));
			if (onItem != InteractionResult.PASS) {
				return onItem;
			}
		}
		return useItem(player, level, stack, hand);
	}

	/**
	 * Drops whenever not in creative, with no check of the tool, harvest rules or experience,
	 * unlike Minecraft.
	 */
	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.serverLevel();
		BlockState state = level.getBlockState(pos);
		if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
			return false;
		}
		level.levelEvent(2001, pos, Block.getId(state));
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		if (!gameModeForPlayer.isCreative()) {
			Block.dropResources(state, level, pos);
		}
		return true;
	}
}
