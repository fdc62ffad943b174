/*
 * Declares block tag keys under the mod's namespace through SeismicMod.id.
 */
package com.jalvovel.registry;

import com.jalvovel.SeismicMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModTags {

    private ModTags() {}

    /**
     * These keys only name the tags; the blocks in each tag come from tag data files, and a tag
     * with no file holds no blocks.
     */
    public static final TagKey<Block> IGNORES_PHYSICS =
            TagKey.create(Registries.BLOCK, SeismicMod.id("ignores_physics"));

    public static final TagKey<Block> LOAD_BEARING =
            TagKey.create(Registries.BLOCK, SeismicMod.id("load_bearing"));

    public static final TagKey<Block> FISSURE_GROUND =
            TagKey.create(Registries.BLOCK, SeismicMod.id("fissure_ground"));
}
