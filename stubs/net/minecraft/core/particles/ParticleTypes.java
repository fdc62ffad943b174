// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
	public static final ParticleType<BlockParticleOption> FALLING_DUST = new ParticleType<>("falling_dust");
	private ParticleTypes() {}
}
