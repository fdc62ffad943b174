// Stand-in for Brigadier's RootCommandNode: the nameless top of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.ParsedArgument;
import java.util.Map;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() { super(null, source -> true); }
	@Override
	public String getName() { return ""; }
	@Override
	public boolean parse(StringReader reader, Map<String, ParsedArgument<S, ?>> arguments) { return true; }
}
