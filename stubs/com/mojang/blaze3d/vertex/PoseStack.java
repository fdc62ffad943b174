// Stand-in for Blaze3D's PoseStack: a stack of position/normal matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
	private final Deque<Pose> stack = new ArrayDeque<>();
	public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

	public void pushPose() {
		Pose top = last();
		stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
	}

	public void popPose() { stack.removeLast(); }
	public Pose last() { return stack.getLast(); }
	public boolean clear() { return stack.size() == 1; }
	public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
	public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

	public void scale(float x, float y, float z) {
		Pose top = last();
		top.pose.scale(x, y, z);
		// Even for a uniform scale this stub divides the normal matrix, where Minecraft's
		// PoseStack leaves it unchanged for positive factors.
		top.normal.scale(1f / x, 1f / y, 1f / z);
	}

	public void mulPose(Quaternionf rotation) {
		Pose top = last();
		top.pose.rotate(rotation);
		top.normal.rotate(rotation);
	}

	public static final class Pose {
		private final Matrix4f pose;
		private final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f pose() { return pose; }
		public Matrix3f normal() { return normal; }
	}
}
