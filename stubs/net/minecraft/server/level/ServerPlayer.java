// Stand-in for Minecraft's ServerPlayer: a player on the server, with a game mode and a connection.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
	private final MinecraftServer server;
	public ServerGamePacketListenerImpl connection;
	public final ServerPlayerGameMode gameMode;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
		this.gameMode = new ServerPlayerGameMode(this);
		this.connection = new ServerGamePacketListenerImpl(this);
		GameType.SURVIVAL.updatePlayerAbilities(getAbilities());
	}

	public MinecraftServer getServer() { return server; }
	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }
	@Override
	public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
	@Override
	public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

	@Override
	public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
		level().report(String.format("sound %s for %s (%s, volume %.2f, pitch %.2f)", sound, getName().getString(), source.getName(), volume, pitch));
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(server, serverLevel(), position(), server.getPlayerList().getPermissionLevel(this),
				getName().getString(), this);
	}

	@Override
	public void tick() {
		super.tick();
		// Logs the knockback and zeroes the motion here; in Minecraft the entity tracker sends a
		// motion packet and clears the flag.
		if (hurtMarked) {
			Vec3 push = getDeltaMovement();
			level().report(String.format("%s pushed by %.2f %.2f %.2f", getName().getString(), push.x, push.y, push.z));
			hurtMarked = false;
			setDeltaMovement(Vec3.ZERO);
		}
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag, HolderLookup.Provider registries) {
		super.addAdditionalSaveData(tag, registries);
		tag.putString("playerGameType", gameMode.getGameModeForPlayer().getName());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag, HolderLookup.Provider registries) {
		super.readAdditionalSaveData(tag, registries);
		setGameMode(GameType.byName(tag.getString("playerGameType")));
	}
}
