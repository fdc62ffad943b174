// Stand-in for Minecraft's LayeredDraw: an ordered list of HUD layers.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
	public interface Layer {
		void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
	}

	private final List<Layer> layers = new ArrayList<>();

	public LayeredDraw add(Layer layer) {
		layers.add(layer);
		return this;
	}

	public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
		// Unlike Minecraft, layers get no pose push or depth step between them.
		for (Layer layer : layers) {
			layer.render(guiGraphics, deltaTracker);
		}
	}
}
