package com.jalvovel.physics;

import com.jalvovel.SeismicConfig;
import com.jalvovel.SeismicMod;
import com.jalvovel.registry.ModSounds;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * The collapse engine.
 *
 * <p>
 * Structural checks are <b>demand-driven</b>, never a scan. A block's
 * support is re-evaluated only when something that could change the answer
 * happened: a neighbouring block broke or was placed, an explosion chewed
 * through its surroundings, or a caller asked for a check explicitly.
 * Every such event enqueues coordinates; each level drains a small,
 * configurable number of checks per tick (FIFO, deduplicated). The result
 * is a per-tick cost that is flat in the number of loaded chunks.
 *
 * <p>
 * A block that cannot be supported does not fall instantly. It gets a
 * telegraph — ceiling dust and a creaking sound — and only then a
 * falling-block entity.
 */
public final class StructuralIntegrity {
	/** Upper bound on blocks visited by a single support search. */
	private static final int MAX_NODES = 512;

	/** Minimum warning before a failing block falls, in ticks. */
	private static final int MIN_WARNING_TICKS = 14;

	/**
	 * Per-block timing jitter, rolled server-side so neighbouring failures
	 * do not alert and collapse on literally the same tick.
	 */
	private static final int RANDOM_WARNING_TICKS = 20;

	/** Hard cap on falling-block entities released per level per tick. */
	private static final int MAX_FALLS_PER_TICK = 32;

	/** Support search ignores diagonals and never looks downward from a block. */
	private static final Direction[] SEARCH = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP};

	/**
	 * One entry per dimension, created on first use by state() and dropped when that level
	 * unloads.
	 */
	private static final Map<ResourceKey<Level>, LevelState> STATES = new HashMap<>();

	private StructuralIntegrity() {}

	/**
	 * Why support did or did not survive, so tooling can explain the
	 * verdict. {@code distance} is how far along the search path support
	 * was found; {@code span} is the reach the block was granted.
	 */
	public record Evaluation(boolean supported, int distance, int span) {
		/**
		 * Span 1 rather than 0, so stress() gives 0 instead of taking the span <= 0 branch.
		 */
		public static final Evaluation GROUNDED = new Evaluation(true, 0, 1);

		/**
		 * Share of granted reach used up. For example, distance 3 of span 6 gives 0.5. Unsupported
		 * or zero-span blocks read as 1.
		 */
		public float stress() {
			if (!this.supported) {
				return 1.0F;
			}

			return this.span <= 0 ? 1.0F : Math.min(1.0F, (float) this.distance / this.span);
		}
	}

	/** Per-dimension bookkeeping. Never persisted. */
	private static final class LevelState {
		/**
		 * An ordered set, so a key already waiting is not added a second time.
		 */
		final LongLinkedOpenHashSet queue = new LongLinkedOpenHashSet();

		/**
		 * Failing block key mapped to the game tick at which it may fall.
		 */
		final Long2LongOpenHashMap pending = new Long2LongOpenHashMap();

		/**
		 * Keys evaluated since the queue last emptied. It stops the same block being re-checked
		 * during one drain.
		 */
		final LongOpenHashSet seen = new LongOpenHashSet();

		/** Earthquake material weakening; 0 while the ground is still. */
		float weakness;

		/**
		 * Only the horizontal position is kept, so weakening ignores height.
		 */
		int quakeX;

		int quakeZ;

		float quakeRadius;

		/**
		 * Game time of the last creak. It limits creak sounds to one per six ticks per level.
		 */
		long lastCreak;

		/**
		 * Linear falloff with horizontal distance. For example, weakness 0.5, radius 20 and a
		 * block 10 away gives 0.25. At or beyond the radius the result is 0.
		 */
		float weaknessAt(BlockPos pos) {
			if (this.weakness <= 0.0F || this.quakeRadius <= 0.0F) {
				return 0.0F;
			}

			double dx = pos.getX() - this.quakeX;
			double dz = pos.getZ() - this.quakeZ;
			double falloff = 1.0 - Math.sqrt(dx * dx + dz * dz) / this.quakeRadius;
			return falloff <= 0.0 ? 0.0F : (float) (this.weakness * falloff);
		}
	}

	public static void register(IEventBus bus) {
		bus.addListener(EventPriority.LOWEST, StructuralIntegrity::onBreak);
		bus.addListener(EventPriority.LOWEST, StructuralIntegrity::onPlace);
		bus.addListener(EventPriority.LOWEST, StructuralIntegrity::onExplosion);
		bus.addListener(StructuralIntegrity::onLevelTick);
		bus.addListener(StructuralIntegrity::onUnload);
	}

	// --- public seam: everything that can cause a collapse calls these ------

	/** Entry point for callers that have already decided "check here specifically" (e.g. placement). */
	public static void requestCheck(ServerLevel level, BlockPos pos) {
		LevelState state = state(level);
		long key = pos.asLong();
		// Cleared from seen so an explicit request is evaluated even if this block was already
		// checked in the current drain.
		state.seen.remove(key);
		state.queue.add(key);
	}

	/**
	 * A block changed here: the neighbours beside and above it may have lost
	 * their support. Re-checking the neighbours (not the changed block, which
	 * is usually air) is what propagates a collapse one link per check along
	 * a wall.
	 */
	public static void requestNeighbours(ServerLevel level, BlockPos pos) {
		LevelState state = state(level);
		// DOWN is left out: the block below never draws support from the changed one.
		for (Direction direction : SEARCH) {
			long key = pos.relative(direction).asLong();
			state.seen.remove(key);
			state.queue.add(key);
		}
	}

	/**
	 * Material weakening from a live earthquake: blocks near the epicentre
	 * get a shorter span, fading to nothing at {@code radius}. The weakness
	 * is clamped to 0..0.9.
	 */
	public static void setWeakness(ServerLevel level, BlockPos epicenter, float radius, float weakness) {
		LevelState state = state(level);
		// Even at 0.9 the floor in effectiveSpan can reach 0. For example, span 7 × 0.1 = 0.7
		// becomes 0, so the block fails unless something is directly under it.
		state.weakness = Math.max(0.0F, Math.min(0.9F, weakness));
		state.quakeX = epicenter.getX();
		state.quakeZ = epicenter.getZ();
		state.quakeRadius = radius;
	}

	public static void clearWeakness(ServerLevel level) {
		// Epicentre and radius are kept. A weakness of 0 alone makes weaknessAt return 0.
		state(level).weakness = 0.0F;
	}

	public static float weaknessAt(ServerLevel level, BlockPos pos) {
		return state(level).weaknessAt(pos);
	}

	// --- telegraph seam: rendering and debug consumers read these -----------

	public static boolean isCreaking(ServerLevel level, BlockPos pos) {
		return state(level).pending.containsKey(pos.asLong());
	}

	public static int creakingCount(ServerLevel level) {
		return state(level).pending.size();
	}

	public static int queuedCount(ServerLevel level) {
		return state(level).queue.size();
	}

	// --- geometry ------------------------------------------------------------

	/**
	 * The reach a block is granted: its material span scaled by the
	 * configured multiplier and reduced by any earthquake weakness.
	 */
	public static int effectiveSpan(Level level, BlockPos pos, BlockState state) {
		double multiplier = SeismicConfig.get(SeismicConfig.SPAN_MULTIPLIER);
		// Levels that are not ServerLevel get no weakening.
		float weakness = level instanceof ServerLevel server ? state(server).weaknessAt(pos) : 0.0F;
		// For example, STONE 7 with multiplier 1.0 and weakness 0.3 gives 4.9, floored to 4.
		return (int) Math.floor(SupportSpan.of(state, level, pos) * multiplier * (1.0F - weakness));
	}

	/**
	 * Decides whether {@code pos} still has support.
	 *
	 * <ul>
	 *   <li>Non-structural blocks are always reported as grounded.
	 *   <li>A block resting directly on support is supported.
	 *   <li>Otherwise structural blocks beside and above are searched
	 *       outward, each step using up one point of reach, until one is
	 *       found that rests on support. Unloaded neighbours count as
	 *       supported — the system never collapses chunks it cannot see.
	 *   <li>A search that hits the node limit is treated as supported.
	 * </ul>
	 */
	public static Evaluation evaluate(Level level, BlockPos pos) {
		BlockState start = level.getBlockState(pos);
		if (!SupportSpan.isStructural(start, level, pos)) {
			return Evaluation.GROUNDED;
		}

		int span = effectiveSpan(level, pos, start);
		if (restsOnSupport(level, pos.below())) {
			// At least 1, so a directly resting block always reports stress 0.
			return new Evaluation(true, 0, Math.max(1, span));
		}

		// With no reach and nothing directly below, no search is made.
		if (span <= 0) {
			return new Evaluation(false, 0, 0);
		}

		// Breadth-first search. best keeps the most reach left with which each block has been
		// reached. A block reached again with more reach is queued again.
		LongOpenHashSet visited = new LongOpenHashSet();
		Long2LongMap best = new Long2LongOpenHashMap();
		LongArrayFIFOQueue open = new LongArrayFIFOQueue();
		long startKey = pos.asLong();
		visited.add(startKey);
		best.put(startKey, span);
		open.enqueue(startKey);

		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos();
		int nodes = 0;
		while (!open.isEmpty() && nodes < MAX_NODES) {
			long key = open.dequeueLong();
			// Read from best at dequeue, so a block queued twice uses its latest, highest reach.
			int remaining = (int) best.get(key);
			nodes++;
			// Blocks with no reach left still count toward MAX_NODES.
			if (remaining <= 0) {
				continue;
			}

			int x = BlockPos.getX(key);
			int y = BlockPos.getY(key);
			int z = BlockPos.getZ(key);
			for (Direction direction : SEARCH) {
				cursor.set(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
				if (!level.isLoaded(cursor)) {
					// Distance is the step count to the unloaded block. For example, span 5
					// stepping from the start (remaining 5) gives 1.
					return new Evaluation(true, span - remaining + 1, span);
				}

				BlockState neighbour = level.getBlockState(cursor);
				if (!SupportSpan.isStructural(neighbour, level, cursor)) {
					continue;
				}

				long next = cursor.asLong();
				// The path is limited by its weakest block. A glass block (span 2) allows at most
				// 1 further step past it.
				int nextRemaining = Math.min(remaining - 1, effectiveSpan(level, cursor, neighbour));
				if (best.containsKey(next) && best.get(next) >= nextRemaining) {
					continue;
				}

				visited.add(next);
				below.set(cursor.getX(), cursor.getY() - 1, cursor.getZ());
				// Support is tested before the reach check, so a neighbour reached with 0
				// remaining can still supply it. A block resting on a block already in the path
				// does not count, because that block is itself unsupported.
				if (!visited.contains(below.asLong()) && restsOnSupport(level, below)) {
					return new Evaluation(true, span - remaining + 1, span);
				}

				best.put(next, nextRemaining);
				open.enqueue(next);
			}
		}

		// A capped search counts as supported with stress 1.0. Its distance > 0 also makes tick()
		// queue the surrounding blocks.
		if (nodes >= MAX_NODES) {
			return new Evaluation(true, span, span);
		}

		return new Evaluation(false, span, span);
	}

	/** Space below the world or in unloaded chunks counts as support; otherwise a load-bearing block or a sturdy top face is needed. */
	private static boolean restsOnSupport(Level level, BlockPos below) {
		// Blocks on the world floor never fall.
		if (below.getY() < level.getMinBuildHeight() || !level.isLoaded(below)) {
			return true;
		}

		BlockState state = level.getBlockState(below);
		// Load-bearing blocks support even without a sturdy top face.
		return SupportSpan.isLoadBearing(state) || state.isFaceSturdy(level, below, Direction.UP);
	}

	// --- event entry points --------------------------------------------------

	private static void onBreak(BlockEvent.BreakEvent event) {
		// LOWEST priority, so cancellation by other listeners is already visible here.
		if (!event.isCanceled() && event.getLevel() instanceof ServerLevel level) {
			requestNeighbours(level, event.getPos());
		}
	}

	private static void onPlace(BlockEvent.EntityPlaceEvent event) {
		if (!event.isCanceled() && event.getLevel() instanceof ServerLevel level) {
			// Only the placed block is checked, not its neighbours.
			requestCheck(level, event.getPos());
		}
	}

	private static void onExplosion(ExplosionEvent.Detonate event) {
		if (!(event.getLevel() instanceof ServerLevel level)) {
			return;
		}

		// Capped so a huge blast cannot queue an unbounded number of checks.
		int budget = 2048;
		for (BlockPos pos : event.getAffectedBlocks()) {
			if (budget-- <= 0) {
				break;
			}

			requestNeighbours(level, pos);
		}
	}

	private static void onUnload(LevelEvent.Unload event) {
		if (event.getLevel() instanceof ServerLevel level) {
			// Queued checks and pending collapses of that dimension are lost. None are saved.
			STATES.remove(level.dimension());
		}
	}

	// --- the tick -------------------------------------------------------------

	private static void onLevelTick(LevelTickEvent.Post event) {
		if (event.getLevel() instanceof ServerLevel level) {
			tick(level);
		}
	}

	private static void tick(ServerLevel level) {
		// get, not state(), so a quiet level never allocates an entry.
		LevelState state = STATES.get(level.dimension());
		if (state == null || (state.queue.isEmpty() && state.pending.isEmpty())) {
			return;
		}

		if (!level.getGameRules().getBoolean(SeismicMod.RULE_COLLAPSE)) {
			// Disabled means "nothing will happen", not "deferred". Letting
			// a queue grow silently would make old structural decisions fire
			// the instant the switch is flipped.
			state.queue.clear();
			state.pending.clear();
			state.seen.clear();
			return;
		}

		long now = level.getGameTime();
		// The budget counts dequeued keys, including those skipped below.
		int budget = SeismicConfig.get(SeismicConfig.CHECKS_PER_TICK);
		int maxPending = SeismicConfig.get(SeismicConfig.MAX_PENDING_COLLAPSES);

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		while (budget-- > 0 && !state.queue.isEmpty()) {
			long key = state.queue.removeFirstLong();
			pos.set(key);
			// Unloaded keys are dropped, not re-queued.
			if (!state.seen.add(key) || state.pending.containsKey(key) || !level.isLoaded(pos)) {
				continue;
			}

			BlockState block = level.getBlockState(pos);
			// When pending is full the check is dropped. Its key stays in seen, so it is not
			// re-queued before the queue drains or an explicit request arrives.
			if (!SupportSpan.isPhysical(block, level, pos) || state.pending.size() >= maxPending) {
				continue;
			}

			Evaluation evaluation = evaluate(level, pos);
			if (evaluation.supported()) {
				if (evaluation.distance() > 0) {
					// Supported only through other blocks: its neighbours may
					// hang further out and need checking too.
					for (Direction direction : Direction.values()) {
						long next = BlockPos.offset(key, direction);
						if (!state.seen.contains(next)) {
							state.queue.add(next);
						}
					}
				}

				continue;
			}

			// The fall is due 14 to 33 ticks from now.
			state.pending.put(key, now + MIN_WARNING_TICKS + level.random.nextInt(RANDOM_WARNING_TICKS));
			// Copied because pos is reused on the next iteration.
			warn(level, state, pos.immutable(), block, now);
		}

		if (state.queue.isEmpty()) {
			// Drained: forget discovery marks so a later stress test of the
			// same area re-walks its support, and so the set cannot leak.
			state.seen.clear();
		}

		if (state.pending.isEmpty()) {
			return;
		}

		int falls = 0;
		// Removal goes through the iterator while iterating.
		ObjectIterator<Long2LongMap.Entry> iterator = state.pending.long2LongEntrySet().iterator();
		while (iterator.hasNext()) {
			Long2LongMap.Entry entry = iterator.next();
			pos.set(entry.getLongKey());
			if (!level.isLoaded(pos)) {
				// Never collapse into unknown space: drop the warning.
				iterator.remove();
				continue;
			}

			BlockState block = level.getBlockState(pos);
			if (!SupportSpan.isPhysical(block, level, pos)) {
				// Mined or burned out during the telegraph: abandon cleanly.
				iterator.remove();
				continue;
			}

			if (entry.getLongValue() > now) {
				if (level.random.nextInt(6) == 0) {
					dust(level, pos, block, 2);
				}
				continue;
			}

			// Over the cap, due blocks wait for the next tick. The loop still runs to prune
			// unloaded and non-physical entries.
			if (falls >= MAX_FALLS_PER_TICK) {
				continue;
			}

			// Removed either way. A block found supported is not re-queued.
			iterator.remove();
			if (evaluate(level, pos).supported()) {
				// Better support arrived during the warning (a pillar placed
				// under the overhang) — the telegraph becomes false alarm.
				continue;
			}

			collapse(level, pos.immutable(), block);
			falls++;
		}
	}

	private static void warn(ServerLevel level, LevelState state, BlockPos pos, BlockState block, long now) {
		dust(level, pos, block, 6);
		// Dust is sent on every warning, but the creak is throttled.
		if (now - state.lastCreak >= 6L) {
			state.lastCreak = now;
			// Pitch varies from 0.8 to 1.2.
			level.playSound(null, pos, ModSounds.CREAK.get(), SoundSource.BLOCKS, 0.9F, 0.8F + level.random.nextFloat() * 0.4F);
		}
	}

	private static void dust(ServerLevel level, BlockPos pos, BlockState block, int count) {
		// Spawned just under the block's bottom face, spread 0.3 horizontally, with no vertical
		// spread and no speed.
		level.sendParticles(
				new BlockParticleOption(ParticleTypes.FALLING_DUST, block),
				pos.getX() + 0.5,
				pos.getY() - 0.05,
				pos.getZ() + 0.5,
				count,
				0.3,
				0.0,
				0.3,
				0.0
		);
	}

	/**
	 * Releases a block from the structure now: a falling-block entity
	 * carries it down, hurting anything in the way. With rubble enabled,
	 * stone becomes cobblestone, deepslate becomes cobbled deepslate and
	 * stone bricks become cracked stone bricks.
	 */
	public static void collapse(ServerLevel level, BlockPos pos, BlockState block) {
		BlockState rubble = rubble(block);
		if (rubble != block) {
			// UPDATE_CLIENTS only, so neighbours get no block update from this swap. The falling
			// entity is then created with the rubble state.
			level.setBlock(pos, rubble, Block.UPDATE_CLIENTS);
		}

		FallingBlockEntity falling = FallingBlockEntity.fall(level, pos, rubble);
		// 1.5 damage per block fallen, capped at 30.
		falling.setHurtsEntities(1.5F, 30);
		level.sendParticles(
				new BlockParticleOption(ParticleTypes.BLOCK, block),
				pos.getX() + 0.5,
				pos.getY() + 0.5,
				pos.getZ() + 0.5,
				12,
				0.35,
				0.35,
				0.35,
				0.05
		);
		// Re-checking the neighbours lets a collapse spread one block at a time.
		requestNeighbours(level, pos);
	}

	private static BlockState rubble(BlockState block) {
		if (!SeismicConfig.get(SeismicConfig.RUBBLE)) {
			return block;
		}

		if (block.is(Blocks.STONE)) {
			return Blocks.COBBLESTONE.defaultBlockState();
		}

		if (block.is(Blocks.DEEPSLATE)) {
			return Blocks.COBBLED_DEEPSLATE.defaultBlockState();
		}

		if (block.is(Blocks.STONE_BRICKS)) {
			return Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
		}

		return block;
	}

	private static LevelState state(ServerLevel level) {
		return STATES.computeIfAbsent(level.dimension(), key -> new LevelState());
	}
}
