// Stand-in for Minecraft's MutableComponent: a component whose style can be changed.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private Style style = Style.EMPTY;

	MutableComponent(ComponentContents contents) { this.contents = contents; }
	@Override
	public ComponentContents getContents() { return contents; }

	/**
	 * Bold, italic and other non-colour formats are dropped, unlike Minecraft.
	 */
	public MutableComponent withStyle(ChatFormatting format) {
		style = style.applyFormat(format);
		return this;
	}

	@Override
	public String toString() { return contents + (style == Style.EMPTY ? "" : ", " + style); }
}
