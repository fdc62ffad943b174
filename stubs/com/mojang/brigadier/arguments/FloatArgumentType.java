// Stand-in for Brigadier's FloatArgumentType: a float argument within [min, max].
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
	private final float min;
	private final float max;

	private FloatArgumentType(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE); }
	public static FloatArgumentType floatArg(float min) { return floatArg(min, Float.MAX_VALUE); }
	public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

	public static float getFloat(CommandContext<?> context, String name) {
		return context.getArgument(name, Float.class);
	}

	@Override
	public Float parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		float result = reader.readFloat();
		if (result < min || result > max) {
			reader.setCursor(start);
			throw (result < min ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.floatTooLow()
					: CommandSyntaxException.BUILT_IN_EXCEPTIONS.floatTooHigh())
					.createWithContext(reader, result, result < min ? min : max);
		}
		return result;
	}
}
