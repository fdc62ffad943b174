// Stand-in for NeoForge's ExplosionEvent: a blast about to take out its blocks.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
	private final Level level;
	private final Explosion explosion;

	protected ExplosionEvent(Level level, Explosion explosion) {
		this.level = level;
		this.explosion = explosion;
	}

	public Level getLevel() { return level; }
	public Explosion getExplosion() { return explosion; }

	public static class Detonate extends ExplosionEvent {
		/**
		 * The entity list is dropped, while NeoForge's Detonate keeps it for getAffectedEntities.
		 */
		public Detonate(Level level, Explosion explosion, List<Entity> entityList) { super(level, explosion); }

		public List<BlockPos> getAffectedBlocks() { return getExplosion().getToBlow(); }
	}
}
