// Stand-in for NeoForge's VanillaGuiLayers: ids of the vanilla HUD layers (drawn as nothing here).
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
	public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
	public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
	public static final ResourceLocation EFFECTS = ResourceLocation.withDefaultNamespace("effects");
	public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");
	public static final List<ResourceLocation> ORDER = List.of(CROSSHAIR, HOTBAR, EFFECTS, CHAT);
	private VanillaGuiLayers() {}
}
