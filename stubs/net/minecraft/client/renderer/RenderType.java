// Stand-in for Minecraft's RenderType: a named render kind, one shared instance each.
package net.minecraft.client.renderer;

public class RenderType {
	private static final RenderType LINES = new RenderType("lines");
	private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");
	private static final RenderType SOLID = new RenderType("solid");
	private final String name;
	private RenderType(String name) { this.name = name; }
	public static RenderType lines() { return LINES; }
	public static RenderType debugQuads() { return DEBUG_QUADS; }
	@Override
	public String toString() { return name; }
}
