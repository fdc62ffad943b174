// Stand-in for NeoForge's BlockEvent: a player breaking a block, or an entity placing one (both cancellable).
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;

import org.jetbrains.annotations.Nullable;

public abstract class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;

	/**
	 * The state argument is dropped, so there is no getState as NeoForge's BlockEvent has.
	 */
	protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
	}

	public LevelAccessor getLevel() { return level; }
	public BlockPos getPos() { return pos; }

	public static class BreakEvent extends BlockEvent implements ICancellableEvent {
		private final Player player;

		public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
			super(level, pos, state);
			this.player = player;
		}

		public Player getPlayer() { return player; }
	}

	public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
		@Nullable private final Entity entity;

		public EntityPlaceEvent(LevelAccessor level, BlockPos pos, BlockState placed, @Nullable Entity entity) {
			super(level, pos, placed);
			this.entity = entity;
		}

		@Nullable
		public Entity getEntity() { return entity; }
	}
}
