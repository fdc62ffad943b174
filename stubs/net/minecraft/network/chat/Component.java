// Stand-in for Minecraft's Component: a piece of chat text, literal or translated, with a style.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.network.chat.contents.*;

public interface Component extends Message {
	ComponentContents getContents();
	@Override
	default String getString() { return getContents().resolve(); }
	static MutableComponent literal(String text) { return new MutableComponent(new PlainTextContents(text)); }
	static MutableComponent empty() { return literal(""); }
	static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, null, args)); }
}
