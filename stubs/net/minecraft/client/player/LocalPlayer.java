// Stand-in for Minecraft's LocalPlayer: the client's player; it mirrors its server player's place and mode.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	private final ServerPlayer serverPlayer;

	public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
		super(level, serverPlayer.getName().getString());
		this.serverPlayer = serverPlayer;
	}

	public void follow() {
		setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
		setXRot(serverPlayer.getXRot());
		setYRot(serverPlayer.getYRot());
	}

	@Override
	public boolean isCreative() { return serverPlayer.isCreative(); }
	@Override
	public boolean isSpectator() { return serverPlayer.isSpectator(); }
}
