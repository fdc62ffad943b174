// Stand-in for Minecraft's BlockPosArgument: "x y z" with "~" for relative; getLoadedBlockPos wants it loaded.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class BlockPosArgument implements ArgumentType<Coordinates> {
	public static final SimpleCommandExceptionType ERROR_NOT_LOADED = new SimpleCommandExceptionType(new LiteralMessage("That position is not loaded"));
	public static final SimpleCommandExceptionType ERROR_OUT_OF_WORLD = new SimpleCommandExceptionType(new LiteralMessage("That position is out of this world!"));
	public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

	public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		ServerLevel level = context.getSource().getLevel();
		BlockPos pos = getBlockPos(context, name);
		if (!level.hasChunkAt(pos)) {
			throw ERROR_NOT_LOADED.create();
		}
		if (!level.isInWorldBounds(pos)) {
			throw ERROR_OUT_OF_WORLD.create();
		}
		return pos;
	}

	public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
		return context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
	}

	@Override
	public Coordinates parse(StringReader reader) throws CommandSyntaxException {
		// Only absolute and ~ coordinates; Minecraft also parses ^ local coordinates relative to
		// facing.
		return WorldCoordinates.parse(reader);
	}
}
