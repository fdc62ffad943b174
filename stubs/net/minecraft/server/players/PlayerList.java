// Stand-in for Minecraft's PlayerList: the players; one who leaves is saved and read back on joining.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Map<String, Integer> ops = new HashMap<>();
	private final Map<String, CompoundTag> savedPlayers = new HashMap<>();
	public PlayerList(MinecraftServer server) { this.server = server; }
	public List<ServerPlayer> getPlayers() { return players; }

	@Nullable
	public ServerPlayer getPlayerByName(String name) {
		return players.stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElse(null);
	}

	public ServerPlayer placeNewPlayer(ServerLevel level, String name, double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(server, level, name);
		player.setPos(x, y, z);
		CompoundTag saved = savedPlayers.remove(name);
		if (saved != null) {
			player.load(saved, level.registryAccess());
		}
		players.add(player);
		level.addNewPlayer(player);
		return player;
	}

	public void remove(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		// Saved only in memory, keyed by name, and taken back on the next join by that name;
		// Minecraft writes player data to files keyed by UUID.
		savedPlayers.put(player.getName().getString(), player.saveWithoutId(new CompoundTag(), player.level().registryAccess()));
		players.remove(player);
		player.serverLevel().removePlayerImmediately(player);
	}

	public void op(String name, int level) { ops.put(name, level); }
	public int getPermissionLevel(ServerPlayer player) { return ops.getOrDefault(player.getName().getString(), 0); }
}
