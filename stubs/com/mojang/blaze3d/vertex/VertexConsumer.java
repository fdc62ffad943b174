// Stand-in for Blaze3D's VertexConsumer: receives vertex positions, colours and normals.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);
	VertexConsumer setColor(int r, int g, int b, int a);
	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
		return addVertex(v.x, v.y, v.z);
	}

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		return addVertex(pose.pose(), x, y, z);
	}

	default VertexConsumer setColor(float r, float g, float b, float a) {
		// This stub rounds each channel, where Minecraft's VertexConsumer truncates, so 0.5 gives
		// 128 rather than 127.
		return setColor(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), Math.round(a * 255));
	}

	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
		return setNormal(n.x, n.y, n.z);
	}
}
