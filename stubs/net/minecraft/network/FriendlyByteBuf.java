// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer view with var-int helpers.
package net.minecraft.network;

import io.netty.buffer.*;

import net.minecraft.network.codec.ByteBufCodecs;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) { super(source); }

	public FriendlyByteBuf writeVarInt(int value) {
		ByteBufCodecs.VAR_INT.encode(this, value);
		return this;
	}

	public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }
}
