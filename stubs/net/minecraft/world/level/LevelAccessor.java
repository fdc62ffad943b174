// Stand-in for Minecraft's LevelAccessor: a level as block events see it.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
