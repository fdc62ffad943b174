// Stand-in for Minecraft's MinecraftServer: one flat overworld, the players, the commands and the game
// rules; ticks the level, prints what happens through its output, and saves and loads as a restart does.
package net.minecraft.server;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
	private final Consumer<String> output;
	private final long seed;
	private final GameRules gameRules = new GameRules();
	private final RecipeManager recipeManager = new RecipeManager();
	private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private ServerLevel overworld;
	@Nullable private ClientGamePacketListener client;

	public MinecraftServer(Consumer<String> output, long seed) {
		this.output = output;
		this.seed = seed;
		this.overworld = new ServerLevel(this, Level.OVERWORLD, new DimensionDataStorage(new CompoundTag(), registryAccess()), seed);
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
	}

	public void log(String line) { output.accept(line); }
	public GameRules getGameRules() { return gameRules; }
	public RecipeManager getRecipeManager() { return recipeManager; }
	public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
	public PlayerList getPlayerList() { return playerList; }
	public Commands getCommands() { return commands; }
	public ServerLevel overworld() { return overworld; }
	/**
	 * Only the overworld; Minecraft also lists the Nether and the End.
	 */
	public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

	public CommandSourceStack createCommandSourceStack() {
		// Placed at the centre of block 0,0,0, where Minecraft uses the lower corner of the world
		// spawn.
		return new CommandSourceStack(this, overworld, Vec3.atCenterOf(BlockPos.ZERO), 4, "Server", null);
	}

	/** Stand-in only: the client that block-entity update packets go to (the example's), or none. */
	public void attachClient(@Nullable ClientGamePacketListener client) { this.client = client; }

	public void sendToClient(Packet<ClientGamePacketListener> packet) {
		if (client != null) {
			packet.handle(client);
		}
	}

	/**
	 * Takes no time budget and gives each level a supplier that always answers true.
	 */
	public void tickServer() {
		for (ServerLevel level : getAllLevels()) {
			level.tick(() -> true);
		}
	}

	/**
	 * Only posts each level's unload event; Minecraft also saves players and chunks before
	 * unloading.
	 */
	public void stopServer() {
		for (ServerLevel level : getAllLevels()) {
			NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
		}
	}

	public void reload() {
		ServerLevel old = overworld;
		List<ServerPlayer> leaving = new ArrayList<>(playerList.getPlayers());
		leaving.forEach(playerList::remove);
		List<CompoundTag> blockEntities = new ArrayList<>();
		for (BlockEntity blockEntity : old.blockEntities()) {
			blockEntities.add(blockEntity.saveWithFullMetadata(registryAccess()));
		}
		CompoundTag data = old.getDataStorage().save();
		NeoForge.EVENT_BUS.post(new LevelEvent.Unload(old));
		overworld = new ServerLevel(this, Level.OVERWORLD, new DimensionDataStorage(data, registryAccess()), seed);
		overworld.copyWorldFrom(old);
		for (CompoundTag tag : blockEntities) {
			BlockPos pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
			overworld.setBlockEntity(BlockEntity.loadStatic(pos, overworld.getBlockState(pos), tag, registryAccess()));
		}
		for (ServerPlayer player : leaving) {
			playerList.placeNewPlayer(overworld, player.getName().getString(), player.getX(), player.getY(), player.getZ());
		}
	}
}
