// Stand-in for Minecraft's Player: name, abilities, cooldowns, food, messages; posts the NeoForge tick events.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final FoodData foodData = new FoodData();

	protected Player(Level level, String name) {
		super(level);
		this.name = name;
	}

	public abstract boolean isCreative();
	@Override
	public abstract boolean isSpectator();
	public Abilities getAbilities() { return abilities; }
	public ItemCooldowns getCooldowns() { return cooldowns; }
	public FoodData getFoodData() { return foodData; }

	public void causeFoodExhaustion(float exhaustion) {
		if (!abilities.invulnerable) {
			foodData.addExhaustion(exhaustion);
		}
	}

	/**
	 * Fixed at the standing eye height; Minecraft's value changes with pose, such as crouching.
	 */
	@Override
	public float getEyeHeight() { return 1.62F; }
	@Override
	public Component getName() { return Component.literal(name); }

	/**
	 * Any damage is refused while invulnerable, unlike Minecraft, where damage tagged to bypass
	 * invulnerability still lands.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		return !abilities.invulnerable && super.hurt(source, amount);
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		level().report((actionBar ? "[action bar] " : "[chat] ") + name + ": " + message.getString());
	}

	public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		super.tick();
		cooldowns.tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}
}
