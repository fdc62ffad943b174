// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses and runs typed commands.
package com.mojang.brigadier;

import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();
	public CommandDispatcher() {}

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public RootCommandNode<S> getRoot() { return root; }

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		while (true) {
			int start = reader.getCursor();
			List<CommandNode<S>> children = new ArrayList<>(node.getChildren());
			// Unlike Brigadier, which tries every matching branch and keeps the parse that reads
			// furthest, this stub commits to the first child that parses, literals before
			// arguments, and never backtracks.
			children.sort(Comparator.comparing(child -> !(child instanceof LiteralCommandNode)));
			CommandNode<S> next = null;
			CommandSyntaxException error = null;
			for (CommandNode<S> child : children) {
				if (!child.canUse(source)) {
					continue;
				}
				reader.setCursor(start);
				try {
					if (!child.parse(reader, arguments)) {
						continue;
					}
					if (reader.canRead() && reader.peek() != ' ') {
						throw BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
					}
					next = child;
					break;
				} catch (CommandSyntaxException e) {
					arguments.remove(child.getName());
					if (error == null) {
						error = e.getInput() != null ? e
								: new CommandSyntaxException(e.getType(), e.getRawMessage(), input, start);
					}
				}
			}
			if (next == null) {
				reader.setCursor(start);
				if (error != null) {
					throw error;
				}
				throw (node == root ? BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand()
						: BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()).createWithContext(reader);
			}
			node = next;
			if (!reader.canRead()) {
				break;
			}
			reader.skip();
		}
		Command<S> command = node.getCommand();
		if (command == null) {
			throw BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
		}
		return command.run(new CommandContext<>(source, input, arguments, command));
	}
}
