// Stand-in for Minecraft's FluidState: the fluid in a block (the stand-in has only still source blocks).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
	private final Fluid fluid;
	FluidState(Fluid fluid) { this.fluid = fluid; }
	public Fluid getType() { return fluid; }
	public boolean isEmpty() { return fluid == Fluids.EMPTY; }
	public boolean isSource() { return !isEmpty(); }
	public boolean is(TagKey<Fluid> tag) { return fluid.tags.contains(tag); }
}
