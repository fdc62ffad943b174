// Stand-in for Blaze3D's BufferBuilder: records vertices instead of filling a GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
	public record Vertex(float x, float y, float z, int r, int g, int b, int a) {}
	private final List<Vertex> vertices = new ArrayList<>();
	public BufferBuilder() {}

	@Override
	public VertexConsumer addVertex(float x, float y, float z) {
		vertices.add(new Vertex(x, y, z, 255, 255, 255, 255));
		return this;
	}

	@Override
	public VertexConsumer setColor(int r, int g, int b, int a) {
		int i = vertices.size() - 1;
		Vertex v = vertices.get(i);
		vertices.set(i, new Vertex(v.x(), v.y(), v.z(), r, g, b, a));
		return this;
	}

	/**
	 * This stub drops the normal, unlike Blaze3D's BufferBuilder, which writes it into the vertex.
	 */
	@Override
	public VertexConsumer setNormal(float x, float y, float z) { return this; }
	public List<Vertex> vertices() { return vertices; }
}
