// Stand-in for Minecraft's Style: the colour of a text (the mod styles its text with colours only).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class Style {
	public static final Style EMPTY = new Style(null);
	@Nullable private final TextColor color;

	private Style(@Nullable TextColor color) { this.color = color; }

	@Nullable
	public TextColor getColor() { return color; }
	public Style applyFormat(ChatFormatting formatting) { return formatting.isColor() ? new Style(TextColor.fromLegacyFormat(formatting)) : this; }
	@Override
	public String toString() { return "Style{color=" + color + "}"; }
}
