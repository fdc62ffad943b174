/*
 * Registers the mod's items: block items for the seismograph and the timber prop, a damageable geo
 * scanner, and a single-stack thermos whose stacks carry a contents component.
 */
package com.jalvovel.registry;

import com.jalvovel.item.GeoScannerItem;
import com.jalvovel.item.ThermosItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every entry goes into ITEMS, which creates it only when its registration event fires.
 */
public final class ModItems {

    private ModItems() {}

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("seismic");

    /**
     * registerSimpleBlockItem reuses the block holder's id, so each block item shares its block's
     * name.
     */
    public static final DeferredItem<BlockItem> SEISMOGRAPH =
            ITEMS.registerSimpleBlockItem(ModBlocks.SEISMOGRAPH);

    public static final DeferredItem<BlockItem> TIMBER_PROP =
            ITEMS.registerSimpleBlockItem(ModBlocks.TIMBER_PROP);

    /**
     * durability(256) also limits the scanner to one per stack, since a damageable item cannot
     * stack.
     */
    public static final DeferredItem<GeoScannerItem> GEO_SCANNER =
            ITEMS.register("geo_scanner",
                    () -> new GeoScannerItem(new Item.Properties()
                            .durability(256)
                            .rarity(Rarity.UNCOMMON)));

    /** New thermoses start out with empty contents. */
    public static final DeferredItem<ThermosItem> THERMOS =
            ITEMS.register("thermos",
                    () -> new ThermosItem(new Item.Properties()
                            .stacksTo(1)
                            .component(ModDataComponents.THERMOS.get(), ThermosItem.Contents.EMPTY)));
}
