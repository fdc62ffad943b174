// Stand-in for Minecraft's Blocks: the vanilla blocks used here, with vanilla's strength, sound and tool need.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Holds only a subset of the vanilla blocks, registered under the default namespace in field
 * order. None emits light, ticks randomly or has ice's slipperiness, since the stub Properties
 * carry no such values.
 */
public final class Blocks {
	public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()));
	public static final Block STONE = register("stone", new Block(rock(1.5F, SoundType.STONE)));
	public static final Block COBBLESTONE = register("cobblestone", new Block(rock(2.0F, SoundType.STONE)));
	public static final Block DEEPSLATE = register("deepslate", new RotatedPillarBlock(rock(3.0F, SoundType.DEEPSLATE)));
	public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block(rock(3.5F, SoundType.DEEPSLATE)));
	public static final Block STONE_BRICKS = register("stone_bricks", new Block(rock(1.5F, SoundType.STONE)));
	public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks", new Block(rock(1.5F, SoundType.STONE)));
	public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(rock(3.5F, SoundType.DEEPSLATE_BRICKS)));
	public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", new Block(rock(3.5F, SoundType.DEEPSLATE_BRICKS)));
	public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(rock(3.5F, SoundType.DEEPSLATE_TILES)));
	public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles", new Block(rock(3.5F, SoundType.DEEPSLATE_TILES)));
	public static final Block NETHER_BRICKS = register("nether_bricks", new Block(rock(2.0F, SoundType.NETHER_BRICKS)));
	public static final Block CRACKED_NETHER_BRICKS = register("cracked_nether_bricks", new Block(rock(2.0F, SoundType.NETHER_BRICKS)));
	public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F)));
	public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F).sound(SoundType.GRASS)));
	public static final Block SAND = register("sand", new FallingBlock(Properties.of().strength(0.5F).sound(SoundType.SAND)));
	public static final Block GRAVEL = register("gravel", new FallingBlock(Properties.of().strength(0.6F).sound(SoundType.GRAVEL)));
	public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS)));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD)));
	public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(Properties.of().strength(2.0F).sound(SoundType.WOOD)));
	public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops()));
	public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8F).sound(SoundType.WOOL)));
	public static final Block ICE = register("ice", new Block(Properties.of().strength(0.5F).sound(SoundType.GLASS)));
	public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of().strength(0.5F).sound(SoundType.GLASS)));
	public static final Block BLUE_ICE = register("blue_ice", new Block(Properties.of().strength(2.8F).sound(SoundType.GLASS)));
	public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().strength(0.2F).sound(SoundType.SNOW).requiresCorrectToolForDrops()));
	public static final Block POWDER_SNOW = register("powder_snow", new Block(Properties.of().strength(0.25F).sound(SoundType.POWDER_SNOW).noCollission()));
	public static final Block MAGMA_BLOCK = register("magma_block", new Block(rock(0.5F, SoundType.STONE)));
	public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().strength(100.0F).noCollission().replaceable().sound(SoundType.EMPTY)));
	public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().strength(100.0F).noCollission().replaceable().sound(SoundType.EMPTY)));
	public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().replaceable().sound(SoundType.WOOL)));
	public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().noCollission().replaceable().sound(SoundType.WOOL)));
	public static final Block TORCH = register("torch", new Block(Properties.of().noCollission().sound(SoundType.WOOD)));
	public static final Block WALL_TORCH = register("wall_torch", new Block(Properties.of().noCollission().sound(SoundType.WOOD)));
	public static final Block LANTERN = register("lantern", new Block(Properties.of().strength(3.5F).sound(SoundType.LANTERN).requiresCorrectToolForDrops().partialShape()));
	public static final Block CAMPFIRE = register("campfire", new CampfireBlock(Properties.of().strength(2.0F).sound(SoundType.WOOD).partialShape()));
	/**
	 * Unlike vanilla, neither the furnace nor the campfire is an EntityBlock here, so their states
	 * report no block entity and give no ticker.
	 */
	public static final Block FURNACE = register("furnace", new FurnaceBlock(rock(3.5F, SoundType.STONE)));
	public static final Block CAULDRON = register("cauldron", new Block(rock(2.0F, SoundType.STONE).partialShape()));
	public static final Block LAVA_CAULDRON = register("lava_cauldron", new Block(rock(2.0F, SoundType.STONE).partialShape()));
	public static final Block POWDER_SNOW_CAULDRON = register("powder_snow_cauldron", new Block(rock(2.0F, SoundType.STONE).partialShape()));

	static {
		BuiltInRegistries.BLOCK.bindTag(BlockTags.FIRE, Set.of(FIRE, SOUL_FIRE));
	}

	private Blocks() {}

	/**
	 * Every block built with rock gets an explosion resistance of 6. Vanilla agrees for the stone,
	 * cobblestone, deepslate, brick and tile blocks here. It does not for the magma block (0.5),
	 * the furnace (3.5) or the three cauldrons (2.0), which use one strength value for both
	 * numbers.
	 */
	private static Properties rock(float strength, SoundType sound) {
		return Properties.of().strength(strength, 6.0F).sound(sound).requiresCorrectToolForDrops();
	}

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
