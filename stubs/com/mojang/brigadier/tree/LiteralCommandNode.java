// Stand-in for Brigadier's LiteralCommandNode: a node matched by one exact word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.ParsedArgument;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	@Override
	public String getName() { return literal; }

	@Override
	public boolean parse(StringReader reader, Map<String, ParsedArgument<S, ?>> arguments) {
		String rest = reader.getRemaining();
		if (!rest.startsWith(literal) || rest.length() > literal.length() && rest.charAt(literal.length()) != ' ') {
			// Brigadier throws its literal-mismatch syntax error here; this stub returns false.
			return false;
		}
		reader.setCursor(reader.getCursor() + literal.length());
		return true;
	}
}
