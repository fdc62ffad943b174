// Stand-in for Minecraft's GuiGraphics: records fills, gradients and strings instead of drawing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;

public class GuiGraphics {
	public record Fill(int minX, int minY, int maxX, int maxY, int color) {}
	public record Gradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}
	public record Text(String text, int x, int y, int color, boolean shadow) {}
	private final int guiWidth;
	private final int guiHeight;
	private final PoseStack pose = new PoseStack();
	private final List<Fill> fills = new ArrayList<>();
	private final List<Gradient> gradients = new ArrayList<>();
	private final List<Text> texts = new ArrayList<>();

	public GuiGraphics(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() { return guiWidth; }
	public int guiHeight() { return guiHeight; }
	public PoseStack pose() { return pose; }

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		fills.add(new Fill(Math.min(minX, maxX), Math.min(minY, maxY), Math.max(minX, maxX), Math.max(minY, maxY), color));
	}

	public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
		gradients.add(new Gradient(x1, y1, x2, y2, colorFrom, colorTo));
	}

	public int drawString(Font font, String text, int x, int y, int color) {
		return drawString(font, text, x, y, color, true);
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		texts.add(new Text(text, x, y, color, dropShadow));
		return x + font.width(text);
	}

	public List<Fill> fills() { return fills; }
	public List<Gradient> gradients() { return gradients; }
	public List<Text> texts() { return texts; }
}
