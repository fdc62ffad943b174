// Stand-in for Minecraft's TranslatableContents: a language key plus arguments, formatted in English.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.*;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;
import org.jetbrains.annotations.Nullable;

public class TranslatableContents implements ComponentContents {
	/**
	 * Only single-digit indexes and %s or %% are matched; Minecraft's pattern takes longer indexes
	 * and other letters.
	 */
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d)\\$)?([s%])");
	private final String key;
	@Nullable private final String fallback;
	private final Object[] args;

	public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public String getKey() { return key; }

	@Override
	public String resolve() {
		Matcher matcher = FORMAT.matcher(Language.getInstance().getOrDefault(key, fallback != null ? fallback : key));
		int[] next = {0};
		return matcher.replaceAll(match -> Matcher.quoteReplacement(match.group(2).equals("%") ? "%"
				: arg(match.group(1) != null ? Integer.parseInt(match.group(1)) - 1 : next[0]++)));
	}

	private String arg(int index) {
		if (index >= args.length) return "";
		return args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
	}

	@Override
	public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
