// Stand-in for Minecraft's FallingBlockEntity: a block that drops one block a tick, hurts the players it
// falls into, and sets its state where it lands (on anything that blocks motion, or the bottom of the world).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	private final BlockState blockState;
	private final double startY;
	private boolean hurtEntities;
	private float fallDamagePerDistance;
	private int fallDamageMax;

	private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
		super(level);
		setPos(x, y, z);
		this.startY = y;
		this.blockState = state;
	}

	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		level.addFreshEntity(entity);
		return entity;
	}

	public BlockState getBlockState() { return blockState; }

	public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
		this.hurtEntities = true;
		this.fallDamagePerDistance = fallDamagePerDistance;
		this.fallDamageMax = fallDamageMax;
	}

	@Override
	public void tick() {
		tickCount++;
		BlockPos pos = blockPosition();
		if (pos.getY() <= level().getMinBuildHeight() || level().getBlockState(pos.below()).blocksMotion()) {
			discard();
			if (level().getBlockState(pos).canBeReplaced()) {
				level().setBlock(pos, blockState, Block.UPDATE_ALL);
				level().report("falling " + blockState + " landed at " + pos.toShortString());
			}
			return;
		}
		// Drops exactly one block a tick with no acceleration; Minecraft applies gravity to a
		// velocity.
		setPos(getX(), getY() - 1, getZ());
		float damage = Math.min(Mth.floor((startY - getY()) * fallDamagePerDistance), fallDamageMax);
		for (Player player : level().players()) {
			// Checked each tick against players only; Minecraft hurts every living entity it lands
			// on.
			if (hurtEntities && damage > 0 && player.blockPosition().equals(blockPosition())) {
				player.hurt(damageSources().fallingBlock(this), damage);
			}
		}
	}
}
