// Stand-in for Minecraft's Item: an item kind, its default data and its use hooks.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.*;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
	private final Map<DataComponentType<?>, Object> components;
	public Item(Properties properties) { this.components = properties.components; }

	public Map<DataComponentType<?>, Object> components() { return components; }
	@Override
	public Item asItem() { return this; }

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.pass(player.getItemInHand(hand));
	}

	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
	public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
	public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
	}

	public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) { return false; }
	public int getEnchantmentValue() { return 0; }

	public String getDescriptionId() {
		var id = BuiltInRegistries.ITEM.getKey(this);
		return "item." + id.getNamespace() + "." + id.getPath();
	}

	protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluidMode) {
		Vec3 eye = player.getEyePosition();
		// Reach is fixed at 4.5 blocks, where Minecraft uses the player's block interaction range
		// attribute.
		Vec3 end = eye.add(player.getLookAngle().scale(4.5));
		return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluidMode, player));
	}

	@Override
	public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {};
		/**
		 * The level is ignored, unlike Minecraft, whose context carries its registries.
		 */
		static TooltipContext of(Level level) { return EMPTY; }
	}

	public static class Properties {
		/**
		 * Only the stack size defaults here; Minecraft adds more, such as rarity and repair cost.
		 */
		private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}

		public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }

		public Properties durability(int maxDamage) {
			component(DataComponents.MAX_DAMAGE, maxDamage);
			component(DataComponents.DAMAGE, 0);
			return stacksTo(1);
		}

		/**
		 * Ignored; Minecraft sets the rarity component.
		 */
		public Properties rarity(Rarity rarity) { return this; }
	}
}
