// Stand-in for NeoForge's PayloadRegistrar: registers payload types for one network version.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	private final String version;
	private final boolean optional;
	public PayloadRegistrar(String version) { this(version, false); }

	private PayloadRegistrar(String version, boolean optional) {
		this.version = version;
		this.optional = optional;
	}

	public PayloadRegistrar optional() { return new PayloadRegistrar(version, true); }

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		// Version and optional flag are ignored, while NeoForge uses both in channel negotiation.
		NetworkRegistry.register(type, reader, handler);
		return this;
	}
}
