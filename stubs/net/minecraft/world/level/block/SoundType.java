// Stand-in for Minecraft's SoundType: the material sound group of a block (compared by identity).
package net.minecraft.world.level.block;

/**
 * Unlike vanilla, a sound type here carries no volume, pitch or sound events, so only its identity
 * can be compared.
 */
public class SoundType {
	public static final SoundType EMPTY = new SoundType();
	public static final SoundType WOOD = new SoundType();
	public static final SoundType GRAVEL = new SoundType();
	public static final SoundType GRASS = new SoundType();
	public static final SoundType STONE = new SoundType();
	public static final SoundType METAL = new SoundType();
	public static final SoundType GLASS = new SoundType();
	public static final SoundType WOOL = new SoundType();
	public static final SoundType SAND = new SoundType();
	public static final SoundType SNOW = new SoundType();
	public static final SoundType POWDER_SNOW = new SoundType();
	public static final SoundType LANTERN = new SoundType();
	public static final SoundType ANVIL = new SoundType();
	public static final SoundType COPPER = new SoundType();
	public static final SoundType NETHERITE_BLOCK = new SoundType();
	public static final SoundType NETHER_BRICKS = new SoundType();
	public static final SoundType DEEPSLATE = new SoundType();
	public static final SoundType DEEPSLATE_BRICKS = new SoundType();
	public static final SoundType DEEPSLATE_TILES = new SoundType();
	public static final SoundType CHERRY_WOOD = new SoundType();
	public static final SoundType BAMBOO_WOOD = new SoundType();
	public static final SoundType NETHER_WOOD = new SoundType();
	public static final SoundType STEM = new SoundType();
	private SoundType() {}
}
