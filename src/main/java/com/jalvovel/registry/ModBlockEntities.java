/*
 * Registers the seismograph block entity type, which binds SeismographBlockEntity's constructor to
 * the seismograph block.
 */
package com.jalvovel.registry;

import com.jalvovel.block.entity.SeismographBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "seismic");

    /**
     * ModBlocks.SEISMOGRAPH.get() runs inside the supplier, so the block is looked up only when
     * the registry fires and not at class load; build(null) supplies no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SeismographBlockEntity>> SEISMOGRAPH =
            BLOCK_ENTITIES.register("seismograph",
                    () -> BlockEntityType.Builder.of(SeismographBlockEntity::new, ModBlocks.SEISMOGRAPH.get())
                            .build(null));
}
