// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod and the host play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent AMETHYST_BLOCK_RESONATE = create("block.amethyst_block.resonate");
	public static final Holder<SoundEvent> NOTE_BLOCK_BIT = Holder.direct(create("block.note_block.bit"));
	public static final SoundEvent BREWING_STAND_BREW = create("block.brewing_stand.brew");
	public static final SoundEvent GLASS_HIT = create("block.glass.hit");
	public static final SoundEvent BOTTLE_FILL = create("item.bottle.fill");
	private SoundEvents() {}

	/**
	 * These events go into no registry; Minecraft registers each vanilla sound.
	 */
	private static SoundEvent create(String path) {
		return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
	}
}
