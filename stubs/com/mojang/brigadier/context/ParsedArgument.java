// Stand-in for Brigadier's ParsedArgument: the value an argument node parsed from the input.
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
	private final T result;

	public ParsedArgument(int start, int end, T result) { this.result = result; }
	public T getResult() { return result; }
}
