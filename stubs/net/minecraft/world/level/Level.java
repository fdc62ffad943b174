// Stand-in for Minecraft's Level: a flat world (bedrock at y -64, stone to -4, dirt to -1, grass at 0) loaded
// for x and z in -512..511, with blocks set by hand kept in a map over it; block entities, entities, time,
// rain, sky light and the view ray. What the world does is reported through report() (the host prints it).
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.*;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	private static final Holder<Biome> PLAINS = Holder.direct(new Biome(0.8F));
	private static final int MIN_Y = -64;
	private static final int HEIGHT = 384;
	private static final int LOADED_RADIUS = 512;
	public final RandomSource random;
	public final boolean isClientSide;
	protected final Map<Long, BlockState> blocks = new HashMap<>();
	protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final Map<Long, Integer> heights = new HashMap<>();
	private final DamageSources damageSources = new DamageSources();
	private final DimensionType dimensionType = new DimensionType(true, false);
	protected long gameTime;
	protected long dayTime;
	protected boolean raining;

	protected Level(boolean isClientSide, long seed) {
		this.isClientSide = isClientSide;
		this.random = RandomSource.create(seed);
	}

	public abstract ResourceKey<Level> dimension();
	public abstract List<? extends Player> players();
	public abstract GameRules getGameRules();
	public abstract RecipeManager getRecipeManager();
	@Nullable
	public MinecraftServer getServer() { return null; }

	/** Stand-in only: what the host prints (messages, sounds, particles, landings). */
	public void report(String line) {}
	public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
	public DamageSources damageSources() { return damageSources; }
	public DimensionType dimensionType() { return dimensionType; }
	/**
	 * Every position gets the same biome, base temperature 0.8, unlike Minecraft.
	 */
	public Holder<Biome> getBiome(BlockPos pos) { return PLAINS; }
	public long getGameTime() { return gameTime; }
	public long getDayTime() { return dayTime; }
	public void setDayTime(long time) { dayTime = time; }
	public int getMinBuildHeight() { return MIN_Y; }
	public int getMaxBuildHeight() { return MIN_Y + HEIGHT; }

	public boolean isOutsideBuildHeight(BlockPos pos) {
		return pos.getY() < MIN_Y || pos.getY() >= getMaxBuildHeight();
	}

	public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos) && hasChunkAt(pos); }

	public boolean hasChunkAt(BlockPos pos) {
		return pos.getX() >= -LOADED_RADIUS && pos.getX() < LOADED_RADIUS && pos.getZ() >= -LOADED_RADIUS && pos.getZ() < LOADED_RADIUS;
	}

	public boolean isInWorldBounds(BlockPos pos) {
		return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
	}

	private static BlockState ground(int y) {
		Block block = y == MIN_Y ? Blocks.BEDROCK : y <= -4 ? Blocks.STONE : y <= -1 ? Blocks.DIRT : y == 0 ? Blocks.GRASS_BLOCK : Blocks.AIR;
		return block.defaultBlockState();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		if (isOutsideBuildHeight(pos)) {
			return Blocks.AIR.defaultBlockState();
		}
		BlockState state = blocks.get(pos.asLong());
		return state != null ? state : ground(pos.getY());
	}

	/**
	 * Only UPDATE_CLIENTS is acted on: no neighbour updates and no onPlace call, unlike Minecraft.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (isOutsideBuildHeight(pos)) {
			return false;
		}
		BlockState old = getBlockState(pos);
		if (old == state) {
			return false;
		}
		long key = pos.asLong();
		if (state == ground(pos.getY())) {
			blocks.remove(key);
		} else {
			blocks.put(key, state);
		}
		heights.remove(BlockPos.asLong(pos.getX(), 0, pos.getZ()));
		if (!isClientSide) {
			old.onRemove(this, pos, state, false);
		} else if (!state.hasBlockEntity()) {
			removeBlockEntity(pos);
		}
		BlockEntity blockEntity = blockEntities.get(key);
		if (state.hasBlockEntity()) {
			if (blockEntity == null || !blockEntity.getType().isValid(state)) {
				blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos.immutable(), state);
				setBlockEntity(blockEntity);
			} else {
				blockEntity.setBlockState(state);
			}
		}
		if ((flags & Block.UPDATE_CLIENTS) != 0) {
			sendBlockUpdated(pos, old, state, flags);
		}
		return true;
	}

	public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) {
			return false;
		}
		levelEvent(2001, pos, Block.getId(state));
		if (dropBlock) {
			Block.dropResources(state, this, pos);
		}
		// Always leaves air, where Minecraft leaves the block form of any fluid that was there.
		return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	@Nullable
	@Override
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }

	public void setBlockEntity(@Nullable BlockEntity blockEntity) {
		if (blockEntity != null) {
			blockEntity.setLevel(this);
			blockEntities.put(blockEntity.getBlockPos().asLong(), blockEntity);
		}
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity removed = blockEntities.remove(pos.asLong());
		if (removed != null) {
			removed.setRemoved();
		}
	}

	public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

	public void updateNeighborsAt(BlockPos pos, Block block) {}
	public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {}
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

	/**
	 * Sounds and level events are not played or sent here; Minecraft's server levels send them to
	 * players.
	 */
	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void levelEvent(int type, BlockPos pos, int data) {}

	/**
	 * Every entity is accepted; Minecraft's server level can refuse one, such as when its join
	 * event is cancelled.
	 */
	public boolean addFreshEntity(Entity entity) {
		entities.add(entity);
		if (entity instanceof ItemEntity item) {
			report("dropped " + item.getItem() + " at " + item.blockPosition().toShortString());
		}
		return true;
	}

	/**
	 * The heightmap type is ignored: the top is the first non-air block from above, which matches
	 * only WORLD_SURFACE in Minecraft.
	 */
	public int getHeight(Heightmap.Types type, int x, int z) {
		return heights.computeIfAbsent(BlockPos.asLong(x, 0, z), key -> {
			BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
			for (int y = getMaxBuildHeight() - 1; y >= MIN_Y; y--) {
				if (!getBlockState(pos.set(x, y, z)).isAir()) {
					return y + 1;
				}
			}
			return MIN_Y;
		});
	}

	public boolean canSeeSky(BlockPos pos) {
		return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
	}

	/**
	 * Minecraft also checks the motion-blocking heightmap and the biome's precipitation at that
	 * height; here only base temperature counts.
	 */
	public boolean isRainingAt(BlockPos pos) {
		return raining && canSeeSky(pos) && getBiome(pos).value().getBaseTemperature() >= 0.15F;
	}

	/**
	 * Block light is always 0, unlike Minecraft, and a block either passes sky light fully or
	 * stops it, with no partial opacity.
	 */
	public int getBrightness(LightLayer layer, BlockPos pos) {
		if (layer != LightLayer.SKY || !dimensionType.hasSkyLight()) {
			return 0;
		}
		Map<BlockPos, Integer> steps = new HashMap<>(Map.of(pos, 0));
		ArrayDeque<BlockPos> open = new ArrayDeque<>(List.of(pos));
		while (!open.isEmpty()) {
			BlockPos at = open.poll();
			int distance = steps.get(at);
			if (canSeeSky(at)) {
				return 15 - distance;
			}
			for (Direction direction : Direction.values()) {
				BlockPos next = at.relative(direction);
				if (distance < 14 && !steps.containsKey(next) && isLoaded(next) && passesLight(getBlockState(next))) {
					steps.put(next, distance + 1);
					open.add(next);
				}
			}
		}
		return 0;
	}

	private boolean passesLight(BlockState state) {
		return !state.isCollisionShapeFullBlock(this, BlockPos.ZERO) || state.getSoundType() == SoundType.GLASS;
	}

	/**
	 * Samples the ray every 0.01 blocks and hits whole block cells, ignoring outline and collision
	 * shapes, where Minecraft traces exact shapes.
	 */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom();
		Vec3 to = context.getTo();
		int steps = Math.max(1, (int) Math.ceil(from.distanceTo(to) / 0.01));
		BlockPos previous = BlockPos.containing(from);
		for (int i = 0; i <= steps; i++) {
			Vec3 at = from.add((to.x - from.x) * i / steps, (to.y - from.y) * i / steps, (to.z - from.z) * i / steps);
			BlockPos pos = BlockPos.containing(at);
			if (i > 0 && pos.equals(previous)) {
				continue;
			}
			BlockState state = getBlockState(pos);
			boolean solid = !state.isAir() && state.getFluidState().isEmpty()
					&& (context.block() != ClipContext.Block.COLLIDER || state.blocksMotion());
			if (solid || context.fluid().canPick(state.getFluidState())) {
				return new BlockHitResult(at, faceFacing(pos, previous), pos, i == 0);
			}
			previous = pos;
		}
		return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
	}

	private static Direction faceFacing(BlockPos pos, BlockPos from) {
		int dy = from.getY() - pos.getY();
		int dx = from.getX() - pos.getX();
		int dz = from.getZ() - pos.getZ();
		return dy != 0 ? (dy > 0 ? Direction.UP : Direction.DOWN) : dx != 0 ? (dx > 0 ? Direction.EAST : Direction.WEST)
				: dz > 0 ? Direction.SOUTH : dz < 0 ? Direction.NORTH : Direction.UP;
	}

	protected void tickBlockEntitiesAndEntities() {
		for (BlockEntity blockEntity : blockEntities()) {
			if (!blockEntity.isRemoved()) {
				tickBlockEntity(blockEntity);
			}
		}
		for (Entity entity : List.copyOf(entities)) {
			entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
		BlockEntityTicker<T> ticker = blockEntity.getBlockState().getTicker(this,
				(net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
		if (ticker != null) {
			ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
		}
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT, TRIGGER
	}
}
