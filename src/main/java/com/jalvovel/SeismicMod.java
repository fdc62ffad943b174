/*
 * Mod entry point that wires everything up at construction. It attaches the deferred registers to
 * the mod event bus and registers the common config and networking there. It then hooks the
 * structure, quake and temperature systems, command registration and a paper right-click rule onto
 * the NeoForge game bus. It also declares three boolean game rules that default to true, and id
 * builds resource locations in the mod's namespace.
 */
package com.jalvovel;

import com.mojang.logging.LogUtils;
import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.command.SeismicCommand;
import com.jalvovel.network.ModNetwork;
import com.jalvovel.physics.StructuralIntegrity;
import com.jalvovel.quake.QuakeManager;
import com.jalvovel.registry.ModAttachments;
import com.jalvovel.registry.ModBlockEntities;
import com.jalvovel.registry.ModBlocks;
import com.jalvovel.registry.ModCreativeTabs;
import com.jalvovel.registry.ModDataComponents;
import com.jalvovel.registry.ModEffects;
import com.jalvovel.registry.ModItems;
import com.jalvovel.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.slf4j.Logger;

@Mod(SeismicMod.MOD_ID)
public final class SeismicMod {
    public static final String MOD_ID = "seismic";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Rules are registered when this class's static fields initialise; each one lets a world
     * switch off one system independently.
     */
    public static final GameRules.Key<GameRules.BooleanValue> RULE_EARTHQUAKES =
            GameRules.register("doEarthquakes", GameRules.Category.UPDATES, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_COLLAPSE =
            GameRules.register("doStructuralCollapse", GameRules.Category.UPDATES, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_TEMPERATURE =
            GameRules.register("doBodyTemperature", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));

    public SeismicMod(IEventBus modBus, ModContainer container) {
        // Deferred registers have to be attached to the mod bus during construction so that their
        // entries get registered when the registry events fire.
        ModSounds.SOUNDS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModDataComponents.COMPONENTS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModAttachments.ATTACHMENTS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);

        // Registered as COMMON, so both sides load it; until loading happens, SeismicConfig.get
        // hands out defaults.
        container.registerConfig(ModConfig.Type.COMMON, SeismicConfig.SPEC);

        ModNetwork.register(modBus);

        // These listeners go on the game event bus, not the mod bus passed in.
        StructuralIntegrity.register(NeoForge.EVENT_BUS);
        QuakeManager.register(NeoForge.EVENT_BUS);
        BodyTemperature.register(NeoForge.EVENT_BUS);
        NeoForge.EVENT_BUS.addListener(SeismicCommand::register);
        // Paper asks for the seismograph's use, so that a sneaking click loads every sheet that fits.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock event) -> {
            // Forcing useBlock to TRUE makes the block's use handler run even while the player
            // sneaks with an item in hand, which otherwise skips block use.
            if (event.getItemStack().is(Items.PAPER) && event.getLevel().getBlockState(event.getPos()).is(ModBlocks.SEISMOGRAPH.get())) {
                event.setUseBlock(TriState.TRUE);
            }
        });
    }

    /**
     * For example, id("seismograph") gives the location seismic:seismograph.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
