// Stand-in for Brigadier's CommandNode: one node of the command tree, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Predicate<S> requirement;
	private Command<S> command;

	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	public abstract boolean parse(StringReader reader, Map<String, ParsedArgument<S, ?>> arguments)
			throws CommandSyntaxException;

	public Command<S> getCommand() { return command; }
	public Predicate<S> getRequirement() { return requirement; }
	public boolean canUse(S source) { return requirement.test(source); }
	public Collection<CommandNode<S>> getChildren() { return children.values(); }
	public CommandNode<S> getChild(String name) { return children.get(name); }

	/**
	 * Brigadier throws when a RootCommandNode is added as a child; this stub accepts one and
	 * merges same-named nodes as Brigadier does.
	 */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> child = children.get(node.getName());
		if (child == null) {
			children.put(node.getName(), node);
			return;
		}
		if (node.command != null) {
			child.command = node.command;
		}
		for (CommandNode<S> grandchild : node.getChildren()) {
			child.addChild(grandchild);
		}
	}
}
