/*
 * Builds the single seismic creative tab, titled by the itemGroup.seismic translation key and
 * using the geo scanner as its icon.
 */
package com.jalvovel.registry;

import com.jalvovel.item.ThermosItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "seismic");

    /**
     * The icon is given as a supplier, so the item is resolved lazily once registration has run.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.seismic"))
                    .icon(() -> new ItemStack(ModItems.GEO_SCANNER.get()))
                    .displayItems((parameters, output) -> {
                        // Entries appear in the tab in the order they are accepted here.
                        output.accept(ModItems.GEO_SCANNER.get());
                        output.accept(ModItems.SEISMOGRAPH.get());
                        output.accept(ModItems.TIMBER_PROP.get());
                        output.accept(ModItems.THERMOS.get());
                        // The two pre-filled thermos stacks are separate entries next to the empty
                        // one, because their contents component differs from it.
                        output.accept(ThermosItem.filled(ThermosItem.Fill.HOT_TEA));
                        output.accept(ThermosItem.filled(ThermosItem.Fill.ICED_WATER));
                    })
                    .build());
}
