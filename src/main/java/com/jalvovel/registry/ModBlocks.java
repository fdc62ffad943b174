/*
 * Holds the deferred block register for the seismic namespace and two entries. Each entry is a
 * supplier, so the block is built when the register runs, not when this class loads.
 */
package com.jalvovel.registry;

import com.jalvovel.block.SeismographBlock;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("seismic");

    /**
     * strength 2.0 sets both hardness and blast resistance to 2; the drum sounds like metal.
     */
    public static final DeferredBlock<SeismographBlock> SEISMOGRAPH =
            BLOCKS.register("seismograph",
                    () -> new SeismographBlock(BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.METAL)));

    /**
     * A wooden pillar. It carries loads through the seismic:load_bearing tag, not through its
     * material.
     */
    public static final DeferredBlock<RotatedPillarBlock> TIMBER_PROP =
            BLOCKS.register("timber_prop",
                    () -> new RotatedPillarBlock(BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.WOOD)));
}
