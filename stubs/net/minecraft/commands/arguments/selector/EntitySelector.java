// Stand-in for Minecraft's EntitySelector: "@s" (the source), "@p" (the nearest player) or a player's name.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public record EntitySelector(String selector) {
	public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer found = switch (selector) {
			case "@s" -> source.getPlayer();
			case "@p" -> source.getLevel().players().stream()
					.min(Comparator.comparingDouble(p -> p.position().distanceTo(source.getPosition()))).orElse(null);
			// Other selectors such as @r or @a are taken as player names; Minecraft resolves them.
			default -> source.getServer().getPlayerList().getPlayerByName(selector);
		};
		if (found == null) {
			throw EntityArgument.NO_PLAYERS_FOUND.create();
		}
		return found;
	}
}
