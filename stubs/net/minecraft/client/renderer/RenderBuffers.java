// Stand-in for Minecraft's RenderBuffers: owns the shared buffer source.
package net.minecraft.client.renderer;

public class RenderBuffers {
	private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
	public RenderBuffers() {}
	public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
