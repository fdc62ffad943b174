// Stand-in for Minecraft's TextColor: an RGB text colour, named when it is a legacy chat colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class TextColor {
	private final int value;
	@Nullable private final String name;

	private TextColor(int value, @Nullable String name) {
		this.value = value;
		this.name = name;
	}

	@Nullable
	public static TextColor fromLegacyFormat(ChatFormatting formatting) {
		return formatting.isColor() ? new TextColor(formatting.getColor(), formatting.getName()) : null;
	}

	public int getValue() { return value; }
	public String serialize() { return name != null ? name : String.format("#%06X", value); }
	@Override
	public String toString() { return serialize(); }
}
