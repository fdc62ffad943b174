package com.jalvovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.jalvovel.block.SeismographBlock;
import com.jalvovel.block.entity.SeismographBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import org.joml.Matrix4f;

/**
 * Draws the seismograph trace and the pen onto the paper that is loaded in it.
 *
 * <p>The whole width of the trace is redrawn every frame from the block entity's
 * samples, so the pen and the curve always agree.
 */
public class SeismographRenderer implements BlockEntityRenderer<SeismographBlockEntity> {

    /**
     * One pixel of a 16-pixel block.
     */
    private static final float PX = 1 / 16f;

    // Geometry is in block coordinates and sits just in front of the paper.
    private static final float LEFT = 3.5f * PX;
    private static final float RIGHT = 12.5f * PX;
    private static final float MID_Y = 0.5f;
    private static final float AMPLITUDE = 2.7f * PX;
    /**
     * The pen uses z 0.3095, 0.001 off this value, so the pen and the trace never share a plane.
     */
    private static final float Z = 0.3105f;
    private static final float THICKNESS = 0.3f * PX;

    public SeismographRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(SeismographBlockEntity be, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        // Without paper, nothing is drawn at all.
        if (!be.getBlockState().getValue(SeismographBlock.PAPER)) {
            return;
        }

        Direction facing = be.getBlockState().getValue(SeismographBlock.FACING);

        pose.pushPose();
        // Rotate about the block's vertical centre line, not its corner. North (toYRot 180) gives
        // 0 degrees and south gives 180.
        pose.translate(0.5, 0.0, 0.5);
        // Turn the drawing to match the block's facing.
        pose.mulPose(Axis.YP.rotationDegrees(-facing.toYRot() + 180));
        pose.translate(-0.5, 0.0, -0.5);

        Matrix4f matrix = pose.last().pose();
        VertexConsumer consumer = buffers.getBuffer(RenderType.debugQuads());

        // Newest at the right edge, the rest flows off to the left. Example: step = 9 px / 63 = 1/7
        // px between samples.
        float step = (RIGHT - LEFT) / (SeismographBlockEntity.TRACE_LENGTH - 1);

        float previousX = RIGHT;
        // traceSample(0) is the newest sample. A sample of 15 sits 2.7 px from the centre line.
        float previousY = MID_Y + be.traceSample(0) / 15f * AMPLITUDE;
        // Draws 63 segments, each from age - 1 to age.
        for (int age = 1; age < SeismographBlockEntity.TRACE_LENGTH; age++) {
            float x = RIGHT - age * step;
            float y = MID_Y + be.traceSample(age) / 15f * AMPLITUDE;
            // Older segments fade, down to alpha 129 at age 63.
            int alpha = 255 - age * 2;
            segment(consumer, matrix, previousX, previousY, x, y, 0x1a, 0x22, 0x40, alpha);
            previousX = x;
            previousY = y;
        }

        // The pen itself, always sitting on the newest sample.
        float penY = MID_Y + be.traceSample(0) / 15f * AMPLITUDE;
        quad(consumer, matrix, RIGHT - PX / 2, penY - PX / 2, RIGHT + PX / 2, penY + PX / 2,
                0.3095f, 0xe0, 0x20, 0x20, 255);

        pose.popPose();
    }

    private static void segment(VertexConsumer consumer, Matrix4f matrix,
            float x0, float y0, float x1, float y1, int r, int g, int b, int a) {
        float half = THICKNESS / 2;
        // A thin quad from one sample to the next.
        consumer.addVertex(matrix, x0, y0 - half, Z).setColor(r, g, b, a);
        consumer.addVertex(matrix, x0, y0 + half, Z).setColor(r, g, b, a);
        consumer.addVertex(matrix, x1, y1 + half, Z).setColor(r, g, b, a);
        consumer.addVertex(matrix, x1, y1 - half, Z).setColor(r, g, b, a);
        // Close the corner to the next segment if the trace steps vertically.
        float low = Math.min(y0, y1);
        float high = Math.max(y0, y1);
        // Only add the corner quad when the jump is taller than the line is thick.
        if (high - low > THICKNESS) {
            quad(consumer, matrix, x1 - half, low, x1 + half, high, Z, r, g, b, a);
        }
    }

    private static void quad(VertexConsumer consumer, Matrix4f matrix,
            float x0, float y0, float x1, float y1, float z, int r, int g, int b, int a) {
        consumer.addVertex(matrix, x0, y0, z).setColor(r, g, b, a);
        consumer.addVertex(matrix, x0, y1, z).setColor(r, g, b, a);
        consumer.addVertex(matrix, x1, y1, z).setColor(r, g, b, a);
        consumer.addVertex(matrix, x1, y0, z).setColor(r, g, b, a);
    }
}
