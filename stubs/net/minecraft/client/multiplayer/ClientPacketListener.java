// Stand-in for Minecraft's ClientPacketListener: the client end of the connection; block updates and
// block-entity data update the client level's copy, payloads go to their handler, whose work runs next tick.
package net.minecraft.client.multiplayer;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener implements ClientGamePacketListener {
	private final Minecraft minecraft;
	public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

	@Override
	public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
		ClientLevel level = minecraft.level;
		if (level == null) {
			return;
		}
		// Minecraft only updates an existing block entity of the packet's type; this stub first
		// copies the server's block state there.
		level.setBlock(packet.getPos(), minecraft.serverBlockState(packet.getPos()), Block.UPDATE_ALL);
		BlockEntity copy = level.getBlockEntity(packet.getPos());
		if (!packet.getTag().isEmpty()) {
			copy.loadWithComponents(packet.getTag(), level.registryAccess());
		}
	}

	@Override
	public void handleBlockUpdate(ClientboundBlockUpdatePacket packet) {
		minecraft.level.setBlock(packet.getPos(), packet.getBlockState(), Block.UPDATE_ALL);
	}

	public void handleCustomPayload(CustomPacketPayload payload) {
		NetworkRegistry.handle(payload, task -> {
			CompletableFuture<Void> done = new CompletableFuture<>();
			minecraft.execute(() -> {
				task.run();
				done.complete(null);
			});
			return done;
		});
	}
}
