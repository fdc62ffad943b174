// Stand-in for Minecraft's Block: a block kind with its states; ids of all states for level events.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * State ids are indexes into a list that each Block constructor appends to. Ids therefore follow
 * construction order and include blocks never registered. Vanilla instead numbers states by
 * walking the block registry.
 */
public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_NEIGHBORS = 1;
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_ALL = 3;
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	private static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create();
		BLOCK_STATE_REGISTRY.addAll(stateDefinition.getPossibleStates());
		registerDefaultState(stateDefinition.any());
	}

	@Override
	protected MapCodec<? extends Block> codec() { return CODEC; }
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

	protected final void registerDefaultState(BlockState state) {
		defaultBlockState = state;
	}

	public final BlockState defaultBlockState() { return defaultBlockState; }
	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

	public static int getId(@Nullable BlockState state) {
		return state == null ? 0 : Math.max(0, BLOCK_STATE_REGISTRY.indexOf(state));
	}

	/**
	 * An id with no state throws IndexOutOfBoundsException here, where vanilla falls back to the
	 * air block's default state.
	 */
	public static BlockState stateById(int id) { return BLOCK_STATE_REGISTRY.get(id); }

	public static void dropResources(BlockState state, Level level, BlockPos pos) {
		if (level instanceof ServerLevel server) {
			ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
			LootTable table = BuiltInRegistries.LOOT_TABLE.get(id.withPrefix("blocks/"));
			if (table != null) {
				table.getRandomItems(new LootParams.Builder(server)
						.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
						.withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
						.withParameter(LootContextParams.BLOCK_STATE, state)
						.create(LootContextParamSets.BLOCK))
						.forEach(stack -> Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
			}
		}
	}

	@Override
	public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

	public String getDescriptionId() {
		var id = BuiltInRegistries.BLOCK.getKey(this);
		return "block." + id.getNamespace() + "." + id.getPath();
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
	}
}
