// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permission.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.*;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
	public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
	private final MinecraftServer server;
	private final ServerLevel level;
	private final Vec3 position;
	private final int permissionLevel;
	private final String textName;
	@Nullable private final Entity entity;

	public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, int permissionLevel, String textName, @Nullable Entity entity) {
		this.server = server;
		this.level = level;
		this.position = position;
		this.permissionLevel = permissionLevel;
		this.textName = textName;
		this.entity = entity;
	}

	public CommandSourceStack withPermission(int permissionLevel) {
		return new CommandSourceStack(server, level, position, permissionLevel, textName, entity);
	}

	public boolean hasPermission(int level) { return permissionLevel >= level; }
	public Vec3 getPosition() { return position; }
	public ServerLevel getLevel() { return level; }
	public MinecraftServer getServer() { return server; }
	@Nullable
	public Entity getEntity() { return entity; }
	@Nullable
	public ServerPlayer getPlayer() { return entity instanceof ServerPlayer player ? player : null; }

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player) {
			return player;
		}
		throw ERROR_NOT_PLAYER.create();
	}

	/**
	 * allowLogging is ignored and the text only goes to the server log; Minecraft sends it to the
	 * source and, if allowed, broadcasts it to operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
		server.log("[" + textName + "] " + message.get().getString());
	}

	/**
	 * Failures are likewise only logged, not sent to the source.
	 */
	public void sendFailure(Component message) { server.log("[" + textName + "] error: " + message.getString()); }
}
