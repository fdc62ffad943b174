// Stand-in for NeoForge's RegisterGuiLayersEvent: adds HUD layers in order among the vanilla ones.
package net.neoforged.neoforge.client.event;

import java.util.*;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
	private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers;
	public RegisterGuiLayersEvent(List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers) { this.layers = layers; }

	/**
	 * Accepts an id that is already registered, unlike NeoForge, which throws for it.
	 */
	public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).getKey().equals(other)) {
				layers.add(i + 1, new AbstractMap.SimpleImmutableEntry<>(id, layer));
				return;
			}
		}
		throw new IllegalArgumentException("Unknown GUI layer " + other);
	}
}
