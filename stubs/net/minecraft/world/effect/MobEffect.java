// Stand-in for Minecraft's MobEffect: a status effect kind and its tint.
package net.minecraft.world.effect;

public class MobEffect {
	private final int color;

	protected MobEffect(MobEffectCategory category, int color) {
		this.color = color;
	}

	public int getColor() { return color; }
}
