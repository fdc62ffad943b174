// Stand-in for Minecraft's ItemStack: an item, a count and the data that differs from the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> patch = new HashMap<>();
	public ItemStack(ItemLike item) { this(item, 1); }

	public ItemStack(ItemLike item, int count) {
		this.item = item.asItem();
		this.count = count;
	}

	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean isEmpty() { return item == Items.AIR || count <= 0; }
	public boolean is(Item other) { return getItem() == other; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void shrink(int amount) { count -= amount; }

	@SuppressWarnings("unchecked")
	@Nullable
	public <T> T get(DataComponentType<? extends T> type) {
		return patch.containsKey(type) ? (T) patch.get(type) : (T) item.components().get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
		T value = get(type);
		return value == null ? defaultValue : value;
	}

	public boolean has(DataComponentType<?> type) { return get(type) != null; }

	@Nullable
	public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
		@SuppressWarnings("unchecked")
		T previous = (T) get(type);
		if (java.util.Objects.equals(value, item.components().get(type))) {
			patch.remove(type);
		} else {
			patch.put(type, value);
		}
		return previous;
	}

	public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }
	public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, damage)); }
	public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
	public boolean isDamageableItem() { return getMaxDamage() > 0; }

	/**
	 * Each call adds the full amount; Minecraft lets enchantments such as Unbreaking reduce it.
	 */
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		if (!isDamageableItem() || !(entity.level() instanceof ServerLevel)
				|| entity instanceof Player player && player.getAbilities().instabuild) {
			return;
		}
		int damage = getDamageValue() + amount;
		setDamageValue(damage);
		if (damage >= getMaxDamage()) {
			shrink(1);
			setDamageValue(0);
		}
	}

	/**
	 * An empty stack is copied as is, where Minecraft returns EMPTY.
	 */
	public ItemStack copy() {
		ItemStack copy = new ItemStack(item, count);
		copy.patch.putAll(patch);
		return copy;
	}

	/**
	 * Custom and item name components are not consulted, unlike Minecraft.
	 */
	public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }

	public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		// Minecraft also adds lines such as enchantments.
		getItem().appendHoverText(this, context, lines, flag);
		return lines;
	}

	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
		tag.putInt("count", count);
		CompoundTag components = new CompoundTag();
		// Removed defaults (null values) are dropped, where Minecraft writes them as entries
		// prefixed with !.
		patch.forEach((type, value) -> {
			if (!type.isTransient() && value != null) {
				components.put(String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)), encode(type, value));
			}
		});
		tag.put("components", components);
		return tag;
	}

	@SuppressWarnings("unchecked")
	private static <T> Tag encode(DataComponentType<T> type, Object value) {
		return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
	}

	public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
		CompoundTag compound = (CompoundTag) tag;
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(compound.getString("id")));
		if (item == null) {
			return Optional.empty();
		}
		// A missing count reads as 0 here; Minecraft's codec defaults it to 1 and limits it to
		// 1..99.
		ItemStack stack = new ItemStack(item, compound.getInt("count"));
		CompoundTag components = compound.getCompound("components");
		for (String key : components.getAllKeys()) {
			DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
			if (type == null || !decodeInto(stack, type, components.get(key))) {
				return Optional.empty();
			}
		}
		return Optional.of(stack);
	}

	private static <T> boolean decodeInto(ItemStack stack, DataComponentType<T> type, Tag tag) {
		Codec<T> codec = type.codec();
		Optional<T> value = codec == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, tag).result();
		value.ifPresent(v -> stack.set(type, v));
		return value.isPresent();
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
	}

	@Override
	public String toString() { return getCount() + " " + getItem(); }
}
