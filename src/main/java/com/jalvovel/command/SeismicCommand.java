/*
 * Registers the operator-only /seismic command tree with Brigadier and sends each branch to the
 * quake manager, the scanner's forecast, structural integrity checks or body temperature. Each
 * branch reads its arguments from the context and acts on the source's server level. It then
 * reports through a translatable message, and the integer it returns becomes the command result.
 * All three quake forms share the private quake helper, so scheduling and feedback have one code
 * path.
 */
package com.jalvovel.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.item.GeoScannerItem;
import com.jalvovel.physics.StructuralIntegrity;
import com.jalvovel.quake.Quake;
import com.jalvovel.quake.QuakeManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** {@code /seismic} — operator commands for quakes, structural checks and body temperature. */
public final class SeismicCommand {

	private SeismicCommand() {
	}

	/**
	 * The permission level 2 check sits on the root literal, so every subcommand below inherits it
	 * without repeating the requirement.
	 */
	public static void register(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		dispatcher.register(Commands.literal("seismic")
				.requires(source -> source.hasPermission(2))

				.then(Commands.literal("quake")
						// Magnitude alone: epicentre at the source, starting now. An explicit epicentre
						// and delay schedule the quake for later.
						.then(Commands.argument("magnitude", FloatArgumentType.floatArg(3.0F, 9.5F))
								.executes(ctx -> quake(ctx, BlockPos.containing(ctx.getSource().getPosition()), 0))
								.then(Commands.argument("epicenter", BlockPosArgument.blockPos())
										.executes(ctx -> quake(ctx, BlockPosArgument.getBlockPos(ctx, "epicenter"), 0))
										.then(Commands.argument("delaySeconds", IntegerArgumentType.integer(0, 3600))
												.executes(ctx -> quake(ctx, BlockPosArgument.getBlockPos(ctx, "epicenter"),
														IntegerArgumentType.getInteger(ctx, "delaySeconds")))))))

				.then(Commands.literal("stop")
						.executes(ctx -> {
							// Stopping goes through the level's quake manager. The true flag on
							// sendSuccess also broadcasts the message to other operators.
							QuakeManager.get(ctx.getSource().getLevel()).stop(ctx.getSource().getLevel());
							ctx.getSource().sendSuccess(() -> Component.translatable("commands.seismic.stopped"), true);
							return 1;
						}))

				.then(Commands.literal("forecast")
						.executes(ctx -> {
							var level = ctx.getSource().getLevel();
							// Reuses the scanner's forecast at the source's position, so command
							// and item give the same reading; it is not broadcast.
							Component line = GeoScannerItem.forecast(level, BlockPos.containing(ctx.getSource().getPosition()));
							ctx.getSource().sendSuccess(() -> line, false);
							return 1;
						}))

				// Queue a structural check for every block in a box.
				.then(Commands.literal("settle")
						.then(Commands.argument("from", BlockPosArgument.blockPos())
								.then(Commands.argument("to", BlockPosArgument.blockPos())
										.executes(ctx -> {
											// getLoadedBlockPos fails the command if either corner
											// is not loaded. fromCorners accepts the corners in
											// any order.
											var box = BoundingBox.fromCorners(
													BlockPosArgument.getLoadedBlockPos(ctx, "from"),
													BlockPosArgument.getLoadedBlockPos(ctx, "to"));
											// Boxes larger than 32768 blocks are refused.
											long volume = (long) box.getXSpan() * box.getYSpan() * box.getZSpan();
											// Volume is multiplied in long so huge boxes cannot
											// overflow int. For example 32×32×32 = 32768 passes,
											// while 33×33×31 = 33759 is refused.
											if (volume > 32_768) {
												ctx.getSource().sendFailure(Component.translatable("commands.seismic.settle.too_big", volume));
												return 0;
											}
											var level = ctx.getSource().getLevel();
											// betweenClosedStream includes both corners, so the
											// number of requests equals the volume reported.
											BlockPos.betweenClosedStream(box)
													.forEach(pos -> StructuralIntegrity.requestCheck(level, pos));
											ctx.getSource().sendSuccess(
													() -> Component.translatable("commands.seismic.settle", volume), true);
											// The cast cannot truncate because volume is at most
											// 32768 here.
											return (int) volume;
										}))))

				.then(Commands.literal("stress")
						.then(Commands.argument("pos", BlockPosArgument.blockPos())
								.executes(ctx -> {
									BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, "pos");
									// The reply shows stress as a rounded percentage, so 0.734
									// prints as 73. It returns 0 when unsupported, so the command
									// result separates OK from FAIL.
									StructuralIntegrity.Evaluation eval =
											StructuralIntegrity.evaluate(ctx.getSource().getLevel(), pos);
									ctx.getSource().sendSuccess(() -> Component.translatable("commands.seismic.stress",
											pos.toShortString(), eval.supported() ? "OK" : "FAIL",
											eval.distance(), eval.span(), Math.round(eval.stress() * 100)), false);
									return eval.supported() ? 1 : 0;
								})))

				.then(Commands.literal("temperature")
						.then(Commands.argument("player", EntityArgument.player())
								.executes(ctx -> {
									var player = EntityArgument.getPlayer(ctx, "player");
									// The result is the rounded temperature, so 36.6 returns 37,
									// and the message shows one decimal.
									float temp = BodyTemperature.get(player);
									ctx.getSource().sendSuccess(() -> Component.translatable("commands.seismic.temperature",
											player.getDisplayName(), String.format("%.1f", temp)), false);
									return Math.round(temp);
								})
								.then(Commands.argument("value", FloatArgumentType.floatArg(BodyTemperature.MIN, BodyTemperature.MAX))
										.executes(ctx -> {
											var player = EntityArgument.getPlayer(ctx, "player");
											// The argument type already limits the value to
											// MIN..MAX. The reply reads the temperature back with
											// get, so it shows what was actually stored.
											BodyTemperature.set(player, FloatArgumentType.getFloat(ctx, "value"));
											ctx.getSource().sendSuccess(() -> Component.translatable("commands.seismic.temperature",
													player.getDisplayName(), String.format("%.1f", BodyTemperature.get(player))), true);
											return 1;
										})))));
	}

	/**
	 * Converts the delay to ticks at 20 per second in long arithmetic. A 30 second delay at game
	 * time 1000 gives a start of 1600. The magnitude is read from the context here, and the radius
	 * is rounded only for the message.
	 */
	private static int quake(CommandContext<CommandSourceStack> ctx, BlockPos epicenter, int delaySeconds) {
		ServerLevel level = ctx.getSource().getLevel();
		float magnitude = FloatArgumentType.getFloat(ctx, "magnitude");
		Quake quake = Quake.of(epicenter, magnitude, level.getGameTime() + delaySeconds * 20L);
		QuakeManager.get(level).plan(quake);
		ctx.getSource().sendSuccess(() -> Component.translatable("commands.seismic.quake",
				String.format("%.1f", magnitude), epicenter.toShortString(),
				delaySeconds, Math.round(quake.radius())), true);
		return 1;
	}
}
