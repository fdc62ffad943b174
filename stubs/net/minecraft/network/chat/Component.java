// Stand-in for Minecraft's Component: a piece of chat text (contents, style, appended siblings).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.network.chat.contents.*;

public interface Component extends Message {
	ComponentContents getContents();
	Style getStyle();
	List<Component> getSiblings();
	MutableComponent copy();

	@Override
	default String getString() {
		StringBuilder sb = new StringBuilder(getContents().resolve());
		for (Component sibling : getSiblings()) sb.append(sibling.getString());
		return sb.toString();
	}

	static MutableComponent literal(String text) { return new MutableComponent(new PlainTextContents(text)); }
	static MutableComponent empty() { return literal(""); }

	static MutableComponent translatable(String key) {
		return new MutableComponent(new TranslatableContents(key, null, new Object[0]));
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, null, args));
	}
}
