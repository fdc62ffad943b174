// Stand-in for Minecraft's MultiBufferSource: hands out a vertex recorder per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, BufferBuilder> open = new HashMap<>();
		private final Map<RenderType, List<BufferBuilder.Vertex>> finished = new HashMap<>();
		public BufferSource() {}

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			return open.computeIfAbsent(renderType, t -> new BufferBuilder());
		}

		/**
		 * endBatch only moves recorded vertices into a list for drawn; Minecraft's BufferSource
		 * uploads and draws them.
		 */
		public void endBatch(RenderType renderType) {
			BufferBuilder builder = open.remove(renderType);
			if (builder != null) {
				finished.computeIfAbsent(renderType, t -> new ArrayList<>()).addAll(builder.vertices());
			}
		}

		public void endBatch() {
			for (RenderType type : List.copyOf(open.keySet())) {
				endBatch(type);
			}
		}

		public List<BufferBuilder.Vertex> drawn(RenderType renderType) {
			List<BufferBuilder.Vertex> all = new ArrayList<>(finished.getOrDefault(renderType, List.of()));
			BufferBuilder builder = open.get(renderType);
			if (builder != null) {
				all.addAll(builder.vertices());
			}
			return all;
		}

		public void clearDrawn() {
			finished.clear();
			open.clear();
		}
	}
}
