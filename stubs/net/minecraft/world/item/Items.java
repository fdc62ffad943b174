// Stand-in for Minecraft's Items: a block item for each vanilla block, and the other vanilla items used here.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public final class Items {
	public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));

	static {
		// Every minecraft block but air gets a plain BlockItem, though in Minecraft some, such as
		// water and fire, have none.
		for (ResourceLocation id : List.copyOf(BuiltInRegistries.BLOCK.keySet())) {
			Block block = BuiltInRegistries.BLOCK.get(id);
			if (id.getNamespace().equals("minecraft") && block != Blocks.AIR) {
				register(id.getPath(), new BlockItem(block, new Item.Properties()));
			}
		}
	}

	public static final Item PAPER = register("paper", new Item(new Item.Properties()));
	public static final Item STICK = register("stick", new Item(new Item.Properties()));
	public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Item.Properties()));
	public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
	public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
	public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
	/**
	 * A plain Item with durability; Minecraft's pickaxe also has mining tool data.
	 */
	public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().durability(250)));
	public static final Item LEATHER_HELMET = armor("leather_helmet", ArmorMaterials.LEATHER, ArmorItem.Type.HELMET);
	public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE);
	public static final Item LEATHER_LEGGINGS = armor("leather_leggings", ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS);
	public static final Item LEATHER_BOOTS = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS);
	public static final Item IRON_HELMET = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET);
	public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE);
	public static final Item IRON_LEGGINGS = armor("iron_leggings", ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS);
	public static final Item IRON_BOOTS = armor("iron_boots", ArmorMaterials.IRON, ArmorItem.Type.BOOTS);
	private Items() {}

	private static Item armor(String name, net.minecraft.core.Holder<ArmorMaterial> material, ArmorItem.Type type) {
		// Armour gets no durability here, unlike Minecraft's armour items.
		return register(name, new ArmorItem(material, type, new Item.Properties().stacksTo(1)));
	}

	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
	}
}
