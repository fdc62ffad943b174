// Stand-in for Minecraft's BlockStateArgument: a block id with optional [property=value,...].
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateArgument implements ArgumentType<BlockState> {
	public static final DynamicCommandExceptionType ERROR_UNKNOWN_BLOCK = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown block type '" + id + "'"));
	public static final DynamicCommandExceptionType ERROR_BAD_PROPERTY = new DynamicCommandExceptionType(p -> new LiteralMessage("Unknown or invalid property '" + p + "'"));
	public static BlockStateArgument block() { return new BlockStateArgument(); }

	public static BlockState getBlock(CommandContext<?> context, String name) {
		return context.getArgument(name, BlockState.class);
	}

	@Override
	public BlockState parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		while (reader.canRead() && (ResourceLocation.tryParse(String.valueOf(reader.peek())) != null || reader.peek() == ':')) {
			reader.skip();
		}
		String id = reader.getString().substring(start, reader.getCursor());
		ResourceLocation location = ResourceLocation.tryParse(id);
		Block block = location == null ? null : BuiltInRegistries.BLOCK.get(location);
		if (block == null) {
			reader.setCursor(start);
			throw ERROR_UNKNOWN_BLOCK.createWithContext(reader, id);
		}
		BlockState state = block.defaultBlockState();
		// Only [properties] may follow the id; Minecraft also reads trailing {nbt} block entity
		// data.
		if (reader.canRead() && reader.peek() == '[') {
			reader.skip();
			while (reader.canRead() && reader.peek() != ']') {
				String name = reader.readUnquotedString();
				reader.expect('=');
				String value = reader.readUnquotedString();
				// A repeated property is applied again, the later value winning; Minecraft rejects
				// duplicate properties.
				state = withValue(state, name, value, reader);
				if (reader.canRead() && reader.peek() == ',') {
					reader.skip();
				}
			}
			reader.expect(']');
		}
		return state;
	}

	private static BlockState withValue(BlockState state, String name, String value, StringReader reader) throws CommandSyntaxException {
		for (Property<?> property : state.getValues().keySet()) {
			if (property.getName().equals(name)) {
				return set(state, property, value, reader);
			}
		}
		throw ERROR_BAD_PROPERTY.createWithContext(reader, name);
	}

	private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> property, String value, StringReader reader)
			throws CommandSyntaxException {
		T parsed = property.getValue(value).orElse(null);
		if (parsed == null) {
			// Unknown names and bad values share one error here; Minecraft reports them with
			// separate messages.
			throw ERROR_BAD_PROPERTY.createWithContext(reader, property.getName() + "=" + value);
		}
		return state.setValue(property, parsed);
	}
}
