// Stand-in for Brigadier's CommandSyntaxException: a parse or command error, with where it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	/**
	 * This field is final here, while in Brigadier it is mutable, so a host can swap in other
	 * error texts.
	 */
	public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
	private final CommandExceptionType type;
	private final Message message;
	private final String input;
	private final int cursor;
	public CommandSyntaxException(CommandExceptionType type, Message message) { this(type, message, null, -1); }

	public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
		this.type = type;
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	@Override
	public String getMessage() {
		String text = message.getString();
		if (input == null || cursor < 0) {
			return text;
		}
		int end = Math.min(input.length(), cursor);
		return text + " at position " + cursor + ": " + (end > 10 ? "..." : "")
				+ input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
	}

	public Message getRawMessage() { return message; }
	public CommandExceptionType getType() { return type; }
	public String getInput() { return input; }
	public int getCursor() { return cursor; }
}
