// Stand-in for Minecraft's ServerLevel: the server's level; it reports sounds, particles and level events,
// holds the players and the saved data, ticks, explodes, and hands block updates to the client.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage, long seed) {
		super(false, seed);
		this.server = server;
		this.dimension = dimension;
		this.dataStorage = dataStorage;
	}

	@Override
	public ResourceKey<Level> dimension() { return dimension; }
	@Override
	public List<ServerPlayer> players() { return players; }
	@Override
	public GameRules getGameRules() { return server.getGameRules(); }
	@Override
	public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
	@Override
	public MinecraftServer getServer() { return server; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }
	@Override
	public void report(String line) { server.log(line); }
	public void addNewPlayer(ServerPlayer player) { players.add(player); }
	public void removePlayerImmediately(ServerPlayer player) { players.remove(player); }

	/**
	 * Only the raining flag is kept; clear time, weather time and thundering are ignored, unlike
	 * Minecraft.
	 */
	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		this.raining = raining;
	}

	public void copyWorldFrom(ServerLevel other) {
		blocks.putAll(other.blocks);
		gameTime = other.gameTime;
		dayTime = other.dayTime;
		raining = other.raining;
	}

	public void setGameTime(long time) { gameTime = time; }

	/**
	 * Only logs and always returns 1; Minecraft sends to nearby players and returns how many
	 * received it.
	 */
	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
			double xDist, double yDist, double zDist, double speed) {
		report(String.format("particles %s x%d at %.2f %.2f %.2f", type, count, x, y, z));
		return 1;
	}

	@Override
	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		report(String.format("sound %s at %s (%s, volume %.2f, pitch %.2f)", sound, pos.toShortString(), source.getName(), volume, pitch));
	}

	@Override
	public void levelEvent(int type, BlockPos pos, int data) {
		report("level event " + type + " at " + pos.toShortString() + (type == 2001 ? " (" + Block.stateById(data) + " breaks)" : ""));
	}

	/**
	 * Sends both packets at once to the one attached client; Minecraft marks the change and sends
	 * it later in the tick to players tracking the chunk.
	 */
	@Override
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		server.sendToClient(new ClientboundBlockUpdatePacket(pos, newState));
		BlockEntity blockEntity = getBlockEntity(pos);
		Packet<ClientGamePacketListener> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
		if (packet != null) {
			server.sendToClient(packet);
		}
	}

	public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, x, y, z, radius);
		explosion.explode();
		if (interaction != ExplosionInteraction.NONE) {
			explosion.finalizeExplosion();
		}
		report("explosion of radius " + radius + " took out " + explosion.getToBlow().size() + " blocks");
		return explosion;
	}

	public void tick(BooleanSupplier hasTimeLeft) {
		gameTime++;
		if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
			dayTime++;
		}
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, this));
		tickBlockEntitiesAndEntities();
		for (ServerPlayer player : List.copyOf(players)) {
			player.tick();
		}
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, this));
	}
}
