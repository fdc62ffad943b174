// Stand-in for Minecraft's GameTestHelper: a running test's view of its region, its assertions and schedule.
package net.minecraft.gametest.framework;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class GameTestHelper {
	record Scheduled(long tick, Runnable task) {}
	private final ServerLevel level;
	private final BlockPos origin;
	final List<Scheduled> scheduled = new ArrayList<>();
	final List<ServerPlayer> mockPlayers = new ArrayList<>();
	@Nullable Runnable successCondition;
	boolean succeeded;

	GameTestHelper(ServerLevel level, BlockPos origin) {
		this.level = level;
		this.origin = origin;
	}

	public ServerLevel getLevel() { return level; }
	/**
	 * A plain offset from the origin, whereas Minecraft also turns the position by the test's
	 * rotation.
	 */
	public BlockPos absolutePos(BlockPos relative) { return origin.offset(relative); }
	public void setBlock(BlockPos pos, Block block) { setBlock(pos, block.defaultBlockState()); }
	public void setBlock(BlockPos pos, BlockState state) { level.setBlock(absolutePos(pos), state, Block.UPDATE_ALL); }
	public BlockState getBlockState(BlockPos pos) { return level.getBlockState(absolutePos(pos)); }

	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> T getBlockEntity(BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(absolutePos(pos));
		if (blockEntity == null) {
			throw new GameTestAssertException("Missing block entity at " + pos.toShortString());
		}
		return (T) blockEntity;
	}

	public void assertTrue(boolean condition, String message) {
		if (!condition) {
			throw new GameTestAssertException(message);
		}
	}

	public void assertFalse(boolean condition, String message) { assertTrue(!condition, message); }

	public void assertBlockPresent(Block block, BlockPos pos) {
		assertTrue(getBlockState(pos).is(block), "Expected " + block + " at " + pos.toShortString() + ", found " + getBlockState(pos));
	}

	public void assertBlockNotPresent(Block block, BlockPos pos) {
		assertFalse(getBlockState(pos).is(block), "Did not expect " + block + " at " + pos.toShortString());
	}

	public void succeed() { succeeded = true; }

	public void succeedWhen(Runnable condition) { successCondition = condition; }
	/**
	 * The delay counts from the batch's first tick, not from now as in Minecraft, so a delay not
	 * above the current tick never runs.
	 */
	public void runAfterDelay(long delay, Runnable task) { scheduled.add(new Scheduled(delay, task)); }

	public Player makeMockPlayer(GameType gameType) {
		Player player = new Player(level, "test-mock-player") {
			@Override
			public boolean isCreative() { return gameType.isCreative(); }

			@Override
			public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
		};
		gameType.updatePlayerAbilities(player.getAbilities());
		player.setPos(origin.getX() + 0.5, origin.getY() + 2, origin.getZ() + 0.5);
		return player;
	}

	public ServerPlayer makeMockServerPlayerInLevel() {
		ServerPlayer player = new ServerPlayer(level.getServer(), level, "test-mock-player");
		player.setPos(origin.getX() + 0.5, origin.getY() + 2, origin.getZ() + 0.5);
		level.addNewPlayer(player);
		mockPlayers.add(player);
		return player;
	}
}
