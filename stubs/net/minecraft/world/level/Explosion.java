// Stand-in for Minecraft's Explosion: a blast that takes out every block within its radius whose blast
// resistance the remaining force ((radius - distance) / 0.3 - 0.3) exceeds, and fires the detonate event first.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.jetbrains.annotations.Nullable;

public class Explosion {
	private final Level level;
	private final Vec3 center;
	private final float radius;
	private final List<BlockPos> toBlow = new ArrayList<>();

	public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
		this.level = level;
		this.center = new Vec3(x, y, z);
		this.radius = radius;
	}

	public List<BlockPos> getToBlow() { return toBlow; }

	public void explode() {
		int reach = Mth.ceil(radius);
		BlockPos middle = BlockPos.containing(center);
		for (int dx = -reach; dx <= reach; dx++) {
			for (int dy = -reach; dy <= reach; dy++) {
				for (int dz = -reach; dz <= reach; dz++) {
					BlockPos pos = middle.offset(dx, dy, dz);
					double distance = Vec3.atCenterOf(pos).distanceTo(center);
					BlockState state = level.getBlockState(pos);
					if (distance <= radius && !state.isAir() && state.getFluidState().isEmpty()
							&& (radius - distance) / 0.3 - 0.3 > state.getBlock().getExplosionResistance()) {
						toBlow.add(pos);
					}
				}
			}
		}
		// The event gets an empty entity list and no entity is hurt, unlike Minecraft.
		NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, new ArrayList<>()));
	}

	/**
	 * Blocks turn to air with no drops, fire, sound or particles, unlike Minecraft.
	 */
	public void finalizeExplosion() {
		for (BlockPos pos : toBlow) {
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
	}
}
