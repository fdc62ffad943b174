// Stand-in for Minecraft's Minecraft (the client): its level, player, options and HUD layers. A client tick
// runs queued payload work and the client tick events; a frame posts the camera-angle and world-stage
// events, runs the block-entity renderers near the player and the GUI layers, and keeps what they drew.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.*;

import java.util.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private static final double RENDER_DISTANCE = 64.0;
	@Nullable public ClientLevel level;
	@Nullable public LocalPlayer player;
	public final Options options = new Options();
	public final Font font = new Font();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> guiLayers = new ArrayList<>();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
	private final ClientPacketListener connection = new ClientPacketListener(this);
	@Nullable private MinecraftServer server;

	private Minecraft() {
		for (ResourceLocation id : VanillaGuiLayers.ORDER) {
			guiLayers.add(new AbstractMap.SimpleImmutableEntry<>(id, (graphics, delta) -> {}));
		}
	}

	public static Minecraft getInstance() { return INSTANCE; }
	public RenderBuffers renderBuffers() { return renderBuffers; }
	public void execute(Runnable task) { tasks.add(task); }

	/** Stand-in only: the HUD layers in drawing order (vanilla ones draw nothing). */
	public List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> guiLayers() { return guiLayers; }

	/** Stand-in only: connects this client as the given server player, and takes the block entities in view. */
	public void join(MinecraftServer server, ServerPlayer serverPlayer) {
		this.server = server;
		level = new ClientLevel(serverPlayer.level().dimension());
		player = new LocalPlayer(level, serverPlayer);
		server.attachClient(connection);
		serverPlayer.connection.attachClient(connection);
		tick();
		for (BlockEntity blockEntity : server.overworld().blockEntities()) {
			Packet<ClientGamePacketListener> packet = blockEntity.getUpdatePacket();
			if (packet != null) {
				packet.handle(connection);
			}
		}
	}

	/** Stand-in only: the block state at a position, as the client learns it with the chunk data. */
	public BlockState serverBlockState(BlockPos pos) { return server.overworld().getBlockState(pos); }

	public void tick() {
		if (level == null || player == null) {
			return;
		}
		level.setGameTime(server.overworld().getGameTime());
		player.follow();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		runAllTasks();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** Stand-in only: what one frame drew. */
	public record Frame(float yawOffset, float pitchOffset, float rollOffset, List<BufferBuilder.Vertex> lines,
			List<BufferBuilder.Vertex> quads, GuiGraphics gui) {}

	private void runAllTasks() {
		while (!tasks.isEmpty()) {
			tasks.poll().run();
		}
	}

	/** Stand-in only: one frame; as on the real client, queued work runs first. */
	public Frame renderFrame(float partialTick) {
		runAllTasks();
		Camera camera = new Camera();
		camera.setPosition(player.getEyePosition());
		ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(
				new ViewportEvent.ComputeCameraAngles(camera, partialTick, player.getYRot(), player.getXRot(), 0.0F));
		MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
		buffers.clearDrawn();
		DeltaTracker delta = runsNormally -> partialTick;
		NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), delta, camera));
		for (BlockEntity blockEntity : level.blockEntities()) {
			Vec3 at = Vec3.atCenterOf(blockEntity.getBlockPos());
			if (at.distanceTo(camera.getPosition()) <= RENDER_DISTANCE) {
				render(blockEntity, partialTick, camera, buffers);
			}
		}
		buffers.endBatch();
		GuiGraphics graphics = new GuiGraphics(427, 240);
		for (Map.Entry<ResourceLocation, LayeredDraw.Layer> layer : guiLayers) {
			layer.getValue().render(graphics, delta);
		}
		return new Frame(angles.getYaw() - player.getYRot(), angles.getPitch() - player.getXRot(), angles.getRoll(),
				buffers.drawn(RenderType.lines()), buffers.drawn(RenderType.debugQuads()), graphics);
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void render(T blockEntity, float partialTick, Camera camera, MultiBufferSource buffers) {
		BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) renderers.computeIfAbsent(blockEntity.getType(),
				type -> BlockEntityRenderers.create((BlockEntityType<T>) type));
		if (renderer != null) {
			PoseStack pose = new PoseStack();
			BlockPos pos = blockEntity.getBlockPos();
			pose.translate(pos.getX() - camera.getPosition().x, pos.getY() - camera.getPosition().y, pos.getZ() - camera.getPosition().z);
			renderer.render(blockEntity, partialTick, pose, buffers, 0xF000F0, 0);
		}
	}
}
