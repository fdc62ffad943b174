// Stand-in for Minecraft's ServerGamePacketListenerImpl: a connection; payloads go through a netty buffer.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.jetbrains.annotations.Nullable;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;
	@Nullable private ClientPacketListener client;
	public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

	/** Stand-in only: the client at the other end of this connection (the example's), or none. */
	public void attachClient(@Nullable ClientPacketListener client) { this.client = client; }
	public boolean hasChannel(CustomPacketPayload payload) { return hasChannel(payload.type()); }
	public boolean hasChannel(CustomPacketPayload.Type<?> type) { return NetworkRegistry.isRegistered(type); }

	public void send(CustomPacketPayload payload) {
		CustomPacketPayload received = NetworkRegistry.encodeAndDecode(payload, player.level().registryAccess());
		if (client != null) {
			client.handleCustomPayload(received);
		}
	}
}
