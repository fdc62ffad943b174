// Stand-in for Minecraft's BuiltInRegistries: the registries, with loot tables and damage types from data.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
	public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
	public static final Registry<SoundEvent> SOUND_EVENT = add(new Registry<>(Registries.SOUND_EVENT));
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(new Registry<>(Registries.DATA_COMPONENT_TYPE));
	public static final Registry<Block> BLOCK = add(new Registry<>(Registries.BLOCK));
	public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM));
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new Registry<>(Registries.BLOCK_ENTITY_TYPE));
	public static final Registry<MobEffect> MOB_EFFECT = add(new Registry<>(Registries.MOB_EFFECT));
	/**
	 * Minecraft keeps attachment types in NeoForge's own registries, not here.
	 */
	public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = add(new Registry<>(NeoForgeRegistries.Keys.ATTACHMENT_TYPES));
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new Registry<>(Registries.CREATIVE_MODE_TAB));
	/**
	 * Minecraft has no built-in damage type or loot table registry; both come from data per world
	 * or reload, where here they are static and loaded by id.
	 */
	public static final Registry<DamageType> DAMAGE_TYPE = add(new Registry<>(Registries.DAMAGE_TYPE, "damage_type", DamageType::fromJson));
	public static final Registry<LootTable> LOOT_TABLE = add(new Registry<>(Registries.LOOT_TABLE, "loot_table", LootTable::fromJson));
	private BuiltInRegistries() {}

	private static <T> Registry<T> add(Registry<T> registry) {
		return Registry.register(REGISTRY, registry.key().location(), registry);
	}
}
