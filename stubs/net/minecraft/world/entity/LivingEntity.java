// Stand-in for Minecraft's LivingEntity: health, effects, equipment and the use of a held item.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health = getMaxHealth();
	private ItemStack useItem = ItemStack.EMPTY;
	private int useItemRemaining;
	@Nullable private InteractionHand usedHand;
	protected LivingEntity(Level level) { super(level); }
	/**
	 * Fixed at 20 here; Minecraft reads it from the max health attribute.
	 */
	public float getMaxHealth() { return 20.0F; }
	public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }

	@Override
	public boolean hurt(DamageSource source, float amount) {
		setHealth(health - amount);
		level().report(getName().getString() + " hurt by " + source.getMsgId() + " for " + amount + " (health " + health + ")");
		if (health <= 0.0F) {
			level().report(source.getLocalizedDeathMessage(this).getString());
			setHealth(getMaxHealth());
		}
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) {
		MobEffectInstance current = activeEffects.get(effect.getEffect().value());
		if (current == null) {
			activeEffects.put(effect.getEffect().value(), effect);
			return true;
		}
		return current.update(effect);
	}

	public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }

	public boolean removeAllEffects() {
		boolean any = !activeEffects.isEmpty();
		activeEffects.clear();
		return any;
	}

	@Nullable
	public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
	public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

	public static EquipmentSlot getSlotForHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
	public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (!stack.isEmpty() && !isUsingItem()) {
			useItem = stack;
			usedHand = hand;
			useItemRemaining = stack.getItem().getUseDuration(stack, this);
		}
	}

	public boolean isUsingItem() { return !useItem.isEmpty(); }

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		usedHand = null;
		useItemRemaining = 0;
	}

	@Override
	public void tick() {
		super.tick();
		activeEffects.values().removeIf(effect -> !effect.tick());
		if (isUsingItem() && --useItemRemaining <= 0) {
			InteractionHand hand = usedHand;
			ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
			stopUsingItem();
			setItemInHand(hand, result);
		}
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag, HolderLookup.Provider registries) {
		// Equipment is saved by slot name under Equipment; Minecraft writes ArmorItems and
		// HandItems lists and also saves active effects, which are lost here.
		tag.putFloat("Health", health);
		CompoundTag saved = new CompoundTag();
		equipment.forEach((slot, stack) -> {
			if (!stack.isEmpty()) {
				saved.put(slot.name(), stack.save(registries));
			}
		});
		tag.put("Equipment", saved);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag, HolderLookup.Provider registries) {
		setHealth(tag.getFloat("Health"));
		CompoundTag saved = tag.getCompound("Equipment");
		for (String slot : saved.getAllKeys()) {
			setItemSlot(EquipmentSlot.valueOf(slot), ItemStack.parseOptional(registries, saved.getCompound(slot)));
		}
	}
}
