// Stand-in for Minecraft's Style: an immutable colour plus bold/italic/underline/strikethrough/obfuscated flags.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class Style {
	public static final Style EMPTY = new Style(null, 0);
	@Nullable private final TextColor color;
	private final int flags;

	private Style(@Nullable TextColor color, int flags) {
		this.color = color;
		this.flags = flags;
	}

	@Nullable
	public TextColor getColor() { return color; }
	private boolean has(ChatFormatting format) { return (flags & bit(format)) != 0; }

	private static int bit(ChatFormatting format) {
		return 1 << (format.ordinal() - ChatFormatting.OBFUSCATED.ordinal());
	}

	public boolean isEmpty() { return color == null && flags == 0; }
	public Style withColor(@Nullable TextColor color) { return new Style(color, flags); }

	public Style withColor(@Nullable ChatFormatting formatting) {
		return withColor(formatting == null ? null : TextColor.fromLegacyFormat(formatting));
	}

	public Style applyFormat(ChatFormatting formatting) {
		if (formatting == ChatFormatting.RESET) return EMPTY;
		return formatting.isColor() ? withColor(formatting) : new Style(color, flags | bit(formatting));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Style{");
		if (color != null) sb.append("color=").append(color);
		for (ChatFormatting f : ChatFormatting.values()) {
			if (f.isFormat() && has(f)) sb.append(sb.length() > 6 ? ", " : "").append(f.getName());
		}
		return sb.append('}').toString();
	}
}
