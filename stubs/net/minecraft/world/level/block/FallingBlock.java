// Stand-in for Minecraft's FallingBlock: a block that falls on its own (sand, gravel).
package net.minecraft.world.level.block;

public class FallingBlock extends Block {
	public FallingBlock(Properties properties) { super(properties); }
}
