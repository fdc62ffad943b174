// Stand-in for Brigadier's BuiltInExceptions: the English messages of the built-in error kinds.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
	private static final Dynamic2CommandExceptionType FLOAT_TOO_LOW = range("Float", "less");
	private static final Dynamic2CommandExceptionType FLOAT_TOO_HIGH = range("Float", "more");
	private static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = range("Integer", "less");
	private static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = range("Integer", "more");
	private static final SimpleCommandExceptionType EXPECTED_INT = simple("Expected integer");
	private static final DynamicCommandExceptionType INVALID_INT = invalid("Invalid integer");
	private static final SimpleCommandExceptionType EXPECTED_FLOAT = simple("Expected float");
	private static final DynamicCommandExceptionType INVALID_FLOAT = invalid("Invalid float");
	private static final DynamicCommandExceptionType EXPECTED_SYMBOL = new DynamicCommandExceptionType(
			symbol -> new LiteralMessage("Expected '" + symbol + "'"));
	private static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown command");
	private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
	private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
			simple("Expected whitespace to end one argument, but found trailing data");

	private static SimpleCommandExceptionType simple(String text) {
		return new SimpleCommandExceptionType(new LiteralMessage(text));
	}

	private static DynamicCommandExceptionType invalid(String text) {
		return new DynamicCommandExceptionType(v -> new LiteralMessage(text + " '" + v + "'"));
	}

	private static Dynamic2CommandExceptionType range(String kind, String side) {
		return new Dynamic2CommandExceptionType(
				(found, limit) -> new LiteralMessage(kind + " must not be " + side + " than " + limit + ", found " + found));
	}

	public Dynamic2CommandExceptionType floatTooLow() { return FLOAT_TOO_LOW; }
	public Dynamic2CommandExceptionType floatTooHigh() { return FLOAT_TOO_HIGH; }
	public Dynamic2CommandExceptionType integerTooLow() { return INTEGER_TOO_LOW; }
	public Dynamic2CommandExceptionType integerTooHigh() { return INTEGER_TOO_HIGH; }
	public SimpleCommandExceptionType readerExpectedInt() { return EXPECTED_INT; }
	public DynamicCommandExceptionType readerInvalidInt() { return INVALID_INT; }
	public SimpleCommandExceptionType readerExpectedFloat() { return EXPECTED_FLOAT; }
	public DynamicCommandExceptionType readerInvalidFloat() { return INVALID_FLOAT; }
	public DynamicCommandExceptionType readerExpectedSymbol() { return EXPECTED_SYMBOL; }
	public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
	public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
	public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return EXPECTED_SEPARATOR; }
}
