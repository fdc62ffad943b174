// Stand-in for NeoForge's RenderLevelStageEvent: a stage of drawing the world.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.*;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final PoseStack poseStack;
	private final DeltaTracker partialTick;
	private final Camera camera;

	public RenderLevelStageEvent(Stage stage, PoseStack poseStack, DeltaTracker partialTick, Camera camera) {
		this.stage = stage;
		this.poseStack = poseStack;
		this.partialTick = partialTick;
		this.camera = camera;
	}

	public Stage getStage() { return stage; }
	public PoseStack getPoseStack() { return poseStack; }
	public DeltaTracker getPartialTick() { return partialTick; }
	public Camera getCamera() { return camera; }

	public static class Stage {
		/**
		 * This is the only stage defined here, unlike NeoForge's Stage, which defines many.
		 */
		public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage("after_translucent_blocks");
		private final String name;
		private Stage(String name) { this.name = name; }
		@Override
		public String toString() { return name; }
	}
}
