// Stand-in for Brigadier's StringReader: a cursor over command text that reads typed values.
package com.mojang.brigadier;

import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

import com.mojang.brigadier.exceptions.*;
import java.util.function.Function;

public class StringReader implements ImmutableStringReader {
	private final String string;
	private int cursor;
	public StringReader(String string) { this.string = string; }
	@Override
	public String getString() { return string; }
	@Override
	public int getCursor() { return cursor; }
	public void setCursor(int cursor) { this.cursor = cursor; }
	@Override
	public String getRemaining() { return string.substring(cursor); }
	@Override
	public boolean canRead(int length) { return cursor + length <= string.length(); }
	@Override
	public boolean canRead() { return canRead(1); }
	@Override
	public char peek() { return string.charAt(cursor); }
	@Override
	public char peek(int offset) { return string.charAt(cursor + offset); }
	public char read() { return string.charAt(cursor++); }
	public void skip() { cursor++; }


	public void expect(char c) throws CommandSyntaxException {
		if (!canRead() || peek() != c) {
			throw BUILT_IN_EXCEPTIONS.readerExpectedSymbol().createWithContext(this, String.valueOf(c));
		}
		skip();
	}

	public static boolean isAllowedNumber(char c) { return c >= '0' && c <= '9' || c == '.' || c == '-'; }

	public static boolean isAllowedInUnquotedString(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
				|| c == '_' || c == '-' || c == '.' || c == '+';
	}

	public int readInt() throws CommandSyntaxException {
		return readNumber(Integer::valueOf, BUILT_IN_EXCEPTIONS.readerExpectedInt(), BUILT_IN_EXCEPTIONS.readerInvalidInt());
	}

	public float readFloat() throws CommandSyntaxException {
		return readNumber(Float::valueOf, BUILT_IN_EXCEPTIONS.readerExpectedFloat(), BUILT_IN_EXCEPTIONS.readerInvalidFloat());
	}

	// Reads the run of number characters at the cursor; the cursor stays at its start when it is no number.
	private <T> T readNumber(Function<String, T> parse, SimpleCommandExceptionType expected, DynamicCommandExceptionType invalid)
			throws CommandSyntaxException {
		int start = cursor;
		while (canRead() && isAllowedNumber(peek())) {
			skip();
		}
		String number = string.substring(start, cursor);
		if (number.isEmpty()) {
			throw expected.createWithContext(this);
		}
		try {
			return parse.apply(number);
		} catch (NumberFormatException e) {
			cursor = start;
			throw invalid.createWithContext(this, number);
		}
	}

	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && isAllowedInUnquotedString(peek())) {
			skip();
		}
		return string.substring(start, cursor);
	}
}
