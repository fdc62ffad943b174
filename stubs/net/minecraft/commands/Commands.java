// Stand-in for Minecraft's Commands: the dispatcher, with the few vanilla commands the host's trials need
// (setblock, fill, gamerule, gamemode, time set, weather, tp), each replying in plain English.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		// Only the position-and-block form exists; Minecraft's setblock also takes destroy, keep
		// or replace modes.
		dispatcher.register(literal("setblock").requires(s -> s.hasPermission(2))
				.then(argument("pos", BlockPosArgument.blockPos()).then(argument("block", BlockStateArgument.block()).executes(ctx -> {
					BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, "pos");
					if (!ctx.getSource().getLevel().setBlock(pos, BlockStateArgument.getBlock(ctx, "block"), Block.UPDATE_ALL)) {
						ctx.getSource().sendFailure(Component.literal("Could not set the block"));
						return 0;
					}
					ctx.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.toShortString()), true);
					return 1;
				}))));
		dispatcher.register(literal("fill").requires(s -> s.hasPermission(2))
				.then(argument("from", BlockPosArgument.blockPos()).then(argument("to", BlockPosArgument.blockPos())
						.then(argument("block", BlockStateArgument.block()).executes(Commands::fill)))));
		LiteralArgumentBuilder<CommandSourceStack> gamerule = literal("gamerule").requires(s -> s.hasPermission(2));
		for (GameRules.Key<?> key : GameRules.types().keySet()) {
			gamerule.then(literal(key.getId())
					.executes(ctx -> {
						String value = ctx.getSource().getLevel().getGameRules().getRule(key).serialize();
						ctx.getSource().sendSuccess(() -> Component.literal("Gamerule " + key + " is currently set to: " + value), false);
						return 1;
					})
					.then(argument("value", StringArgumentType.word()).executes(ctx -> {
						String value = StringArgumentType.getString(ctx, "value");
						if (!ctx.getSource().getLevel().getGameRules().getRule(key).deserialize(value)) {
							ctx.getSource().sendFailure(Component.literal("Invalid value " + value + " for gamerule " + key));
							return 0;
						}
						ctx.getSource().sendSuccess(() -> Component.literal("Gamerule " + key + " is now set to: " + value), true);
						return 1;
					})));
		}
		dispatcher.register(gamerule);
		LiteralArgumentBuilder<CommandSourceStack> gamemode = literal("gamemode").requires(s -> s.hasPermission(2));
		for (GameType type : GameType.values()) {
			gamemode.then(literal(type.getName())
					.executes(ctx -> setGameMode(ctx, ctx.getSource().getPlayerOrException(), type)));
		}
		dispatcher.register(gamemode);
		LiteralArgumentBuilder<CommandSourceStack> timeSet = literal("set");
		for (Map.Entry<String, Integer> time : Map.of("day", 1000, "noon", 6000, "night", 13000, "midnight", 18000).entrySet()) {
			timeSet.then(literal(time.getKey()).executes(ctx -> setTime(ctx, time.getValue())));
		}
		// A bare tick count; Minecraft's time set also accepts d, s and t unit suffixes.
		timeSet.then(argument("time", IntegerArgumentType.integer(0)).executes(ctx -> setTime(ctx, IntegerArgumentType.getInteger(ctx, "time"))));
		dispatcher.register(literal("time").requires(s -> s.hasPermission(2)).then(timeSet));
		LiteralArgumentBuilder<CommandSourceStack> weather = literal("weather").requires(s -> s.hasPermission(2));
		for (String kind : new String[] {"clear", "rain", "thunder"}) {
			weather.then(literal(kind).executes(ctx -> {
				// Duration is fixed at 6000 ticks; Minecraft's weather takes an optional duration.
				ctx.getSource().getLevel().setWeatherParameters(0, 6000, !kind.equals("clear"), kind.equals("thunder"));
				ctx.getSource().sendSuccess(() -> Component.literal("Set the weather to " + kind), true);
				return 1;
			}));
		}
		dispatcher.register(weather);
		dispatcher.register(literal("tp").requires(s -> s.hasPermission(2))
				.then(argument("location", BlockPosArgument.blockPos())
						.executes(ctx -> teleport(ctx, ctx.getSource().getPlayerOrException(), BlockPosArgument.getLoadedBlockPos(ctx, "location")))));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

	public void performPrefixedCommand(CommandSourceStack source, String command) {
		try {
			dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			source.sendFailure(Component.literal(e.getMessage()));
		}
	}

	private static int fill(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		BoundingBox box = BoundingBox.fromCorners(BlockPosArgument.getLoadedBlockPos(ctx, "from"), BlockPosArgument.getLoadedBlockPos(ctx, "to"));
		long volume = (long) box.getXSpan() * box.getYSpan() * box.getZSpan();
		if (volume > 32768) {
			ctx.getSource().sendFailure(Component.literal("Too many blocks in the specified area (maximum 32768, specified " + volume + ")"));
			return 0;
		}
		BlockState state = BlockStateArgument.getBlock(ctx, "block");
		int changed = (int) BlockPos.betweenClosedStream(box)
				.filter(pos -> ctx.getSource().getLevel().setBlock(pos, state, Block.UPDATE_ALL)).count();
		ctx.getSource().sendSuccess(() -> Component.literal("Successfully filled " + changed + " block(s)"), true);
		return changed;
	}

	private static int setGameMode(CommandContext<CommandSourceStack> ctx, ServerPlayer player, GameType type) {
		player.setGameMode(type);
		ctx.getSource().sendSuccess(() -> Component.literal("Set " + player.getName().getString() + "'s game mode to " + type.getName()), true);
		return 1;
	}

	private static int setTime(CommandContext<CommandSourceStack> ctx, int time) {
		ctx.getSource().getLevel().setDayTime(time);
		ctx.getSource().sendSuccess(() -> Component.literal("Set the time to " + time), true);
		return time;
	}

	private static int teleport(CommandContext<CommandSourceStack> ctx, ServerPlayer player, BlockPos to) {
		player.setPos(to.getX() + 0.5, to.getY(), to.getZ() + 0.5);
		ctx.getSource().sendSuccess(() -> Component.literal("Teleported " + player.getName().getString() + " to " + to.toShortString()), true);
		return 1;
	}
}
