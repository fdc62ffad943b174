/*
 * Registers the thermos data component type, which stores ThermosItem.Contents on item stacks.
 */
package com.jalvovel.registry;

import com.jalvovel.item.ThermosItem;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {

    private ModDataComponents() {}

    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "seismic");

    /**
     * persistent saves the contents with the stack through CODEC, and networkSynchronized sends
     * them to clients through STREAM_CODEC; without the first they are lost on save, and without
     * the second clients never see them.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ThermosItem.Contents>> THERMOS =
            COMPONENTS.registerComponentType("thermos", builder -> builder
                    .persistent(ThermosItem.Contents.CODEC)
                    .networkSynchronized(ThermosItem.Contents.STREAM_CODEC));
}
