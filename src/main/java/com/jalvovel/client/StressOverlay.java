package com.jalvovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.jalvovel.network.StressScanPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Renders the results of the stress scanner: outlines of the scanned blocks, tinted by
 * their stress. Green blocks are comfortable, yellow ones are being worked, red ones are
 * at risk.
 */
@EventBusSubscriber(modid = "seismic", value = Dist.CLIENT)
public final class StressOverlay {

    /** How long a scan stays visible, in ticks. */
    private static final int LIFETIME_TICKS = 20 * 8;

    private static long[] positions = new long[0];
    private static byte[] stress = new byte[0];
    /**
     * Game time at which the current scan arrived.
     */
    private static long shownAt;

    private StressOverlay() {}

    public static void accept(StressScanPayload payload) {
        positions = payload.positions();
        stress = payload.stress();
        Minecraft minecraft = Minecraft.getInstance();
        // With no level, shownAt is 0, so the scan is dropped on its first render once game time
        // passes 160.
        shownAt = minecraft.level == null ? 0L : minecraft.level.getGameTime();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || positions.length == 0) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        float age = minecraft.level.getGameTime() - shownAt
                + event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // age < 0 catches game time running below shownAt. Clearing positions stops rendering
        // until the next scan arrives.
        if (age > LIFETIME_TICKS || age < 0) {
            positions = new long[0];
            return;
        }
        // Hold at full brightness, then fade out over the last 30 ticks.
        float fade = age < LIFETIME_TICKS - 30 ? 1f : (LIFETIME_TICKS - age) / 30f;
        // Pulse applied to the most stressed blocks.
        float pulse = 0.55f + 0.45f * Mth.sin(age * 0.5f);

        Vec3 camera = event.getCamera().getPosition();
        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // The boxes use world coordinates, so shift them by the camera position.
        pose.translate(-camera.x, -camera.y, -camera.z);

        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // stress[i] belongs to positions[i], so stress must be at least as long as positions.
        for (int i = 0; i < positions.length; i++) {
            pos.set(positions[i]);
            // Read the byte as unsigned, 0 to 255.
            float s = (stress[i] & 0xff) / 255f;
            // Green -> yellow -> red.
            float r = s < 0.5f ? s * 2f : 1f;
            float g = s < 0.5f ? 1f : 1f - (s - 0.5f) * 2f;
            // Only bytes of 217 or more (0.85 × 255 rounded up) pulse.
            float alpha = fade * (s >= 0.85f ? pulse : 0.8f);

            // A fraction of a pixel out, so the box does not z-fight with the block's
            // own faces.
            double inset = 0.002;
            LevelRenderer.renderLineBox(pose, lines,
                    pos.getX() - inset, pos.getY() - inset, pos.getZ() - inset,
                    pos.getX() + 1 + inset, pos.getY() + 1 + inset, pos.getZ() + 1 + inset,
                    r, g, 0.15f, alpha);
        }

        // Flush during this stage while the pose is still translated.
        buffers.endBatch(RenderType.lines());
        pose.popPose();
    }
}
