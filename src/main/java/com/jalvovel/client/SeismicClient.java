/*
 * Registers the client-side hooks on the mod event bus: it adds a "fill" item property for the
 * thermos, binds the seismograph block entity to SeismographRenderer, and places the thermometer
 * gauge as a GUI layer above the hotbar.
 */
package com.jalvovel.client;

import com.jalvovel.SeismicMod;
import com.jalvovel.item.ThermosItem;
import com.jalvovel.registry.ModBlockEntities;
import com.jalvovel.registry.ModItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "seismic", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SeismicClient {

    private SeismicClient() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Queued work runs on the main thread rather than during parallel setup; the property maps
        // the fill ordinal divided by 3, so ordinal 1 gives about 0.33 and ordinal 3 gives 1.0.
        event.enqueueWork(() -> {
            // The "fill" item property follows the thermos contents' fill level.
            ItemProperties.register(ModItems.THERMOS.get(), SeismicMod.id("fill"),
                    (stack, level, entity, seed) -> ThermosItem.contents(stack).fill().ordinal() / 3.0F);
        });
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.SEISMOGRAPH.get(), SeismographRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // ThermometerHud.render draws nothing until a temperature payload marks the gauge active.
        event.registerAbove(VanillaGuiLayers.HOTBAR, SeismicMod.id("thermometer"), ThermometerHud::render);
    }
}
