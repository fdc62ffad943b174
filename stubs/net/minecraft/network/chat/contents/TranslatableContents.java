// Stand-in for Minecraft's TranslatableContents: a language key plus arguments, formatted in English.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;
import org.jetbrains.annotations.Nullable;

public class TranslatableContents implements ComponentContents {
	private final String key;
	@Nullable private final String fallback;
	private final Object[] args;

	public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public String getKey() { return key; }
	public Object[] getArgs() { return args; }

	@Override
	public String resolve() {
		String format = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
		StringBuilder out = new StringBuilder();
		int next = 0;
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c == '%' && i + 1 < format.length()) {
				char d = format.charAt(i + 1);
				if (d == '%') {
					out.append('%');
					i++;
					continue;
				}
				if (d == 's') {
					out.append(arg(next++));
					i++;
					continue;
				}
				if (d >= '1' && d <= '9' && format.startsWith("$s", i + 2)) {
					out.append(arg(d - '1'));
					i += 3;
					continue;
				}
			}
			out.append(c);
		}
		return out.toString();
	}

	private String arg(int index) {
		if (index >= args.length) return "";
		return args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
	}

	@Override
	public String toString() {
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
