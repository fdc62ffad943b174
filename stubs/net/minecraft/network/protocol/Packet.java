// Stand-in for Minecraft's Packet: a message handed to a listener.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
	void handle(T handler);
}
