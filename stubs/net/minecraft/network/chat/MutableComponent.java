// Stand-in for Minecraft's MutableComponent: a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(ComponentContents contents) { this.contents = contents; }
	@Override
	public ComponentContents getContents() { return contents; }
	@Override
	public Style getStyle() { return style; }
	@Override
	public List<Component> getSiblings() { return siblings; }

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(contents).setStyle(style);
		copy.siblings.addAll(siblings);
		return copy;
	}

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent withStyle(ChatFormatting format) { return setStyle(style.applyFormat(format)); }

	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting format : formats) withStyle(format);
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) { return append(Component.literal(text)); }

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(contents.toString());
		if (!style.isEmpty()) sb.append(", style=").append(style);
		if (!siblings.isEmpty()) sb.append(", siblings=").append(siblings);
		return sb.toString();
	}
}
