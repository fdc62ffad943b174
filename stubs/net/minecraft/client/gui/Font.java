// Stand-in for Minecraft's Font: fixed-width text metrics.
package net.minecraft.client.gui;

public class Font {
	public final int lineHeight = 9;
	public Font() {}
	public int width(String text) { return 6 * text.length(); }
}
