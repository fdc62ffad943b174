// Stand-in for Minecraft's DamageSources: the vanilla damage sources the host and the mod use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSources {
	private final DamageSource freeze = new DamageSource(Holder.direct(new DamageType("freeze", 0.0F)));
	private final DamageSource fallingBlock = new DamageSource(Holder.direct(new DamageType("fallingBlock", 0.1F)));
	public DamageSource freeze() { return freeze; }
	public DamageSource fallingBlock(Entity entity) { return fallingBlock; }
}
