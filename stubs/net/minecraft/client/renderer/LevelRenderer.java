// Stand-in for Minecraft's LevelRenderer: only the line-box helper.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

public class LevelRenderer {
	public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
			double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
		float[] xs = {(float) minX, (float) maxX};
		float[] ys = {(float) minY, (float) maxY};
		float[] zs = {(float) minZ, (float) maxZ};
		PoseStack.Pose pose = poseStack.last();
		for (int a = 0; a < 2; a++) {
			for (int b = 0; b < 2; b++) {
				line(pose, consumer, xs[0], ys[a], zs[b], xs[1], ys[a], zs[b], 1, 0, 0, red, green, blue, alpha);
				line(pose, consumer, xs[a], ys[0], zs[b], xs[a], ys[1], zs[b], 0, 1, 0, red, green, blue, alpha);
				line(pose, consumer, xs[a], ys[b], zs[0], xs[a], ys[b], zs[1], 0, 0, 1, red, green, blue, alpha);
			}
		}
	}

	private static void line(PoseStack.Pose pose, VertexConsumer c, float x0, float y0, float z0, float x1, float y1,
			float z1, float nx, float ny, float nz, float r, float g, float b, float a) {
		c.addVertex(pose, x0, y0, z0).setColor(r, g, b, a).setNormal(pose, nx, ny, nz);
		c.addVertex(pose, x1, y1, z1).setColor(r, g, b, a).setNormal(pose, nx, ny, nz);
	}
}
