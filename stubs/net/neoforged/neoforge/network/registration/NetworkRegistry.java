// Stand-in for NeoForge's NetworkRegistry: the registered payload types with their codecs and client handlers.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.*;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.*;

/**
 * Payloads are kept by id with only their codec and client handler, without the version and
 * direction checks of NeoForge's registry.
 */
public final class NetworkRegistry {
	private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
	}

	private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();
	private NetworkRegistry() {}

	static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		if (PAYLOADS.putIfAbsent(type.id(), new Entry<>(codec, handler)) != null) {
			throw new IllegalStateException("Payload " + type.id() + " registered twice");
		}
	}

	public static boolean isRegistered(CustomPacketPayload.Type<?> type) { return PAYLOADS.containsKey(type.id()); }

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> T encodeAndDecode(T payload, RegistryAccess registryAccess) {
		Entry<T> entry = (Entry<T>) PAYLOADS.get(payload.type().id());
		if (entry == null) {
			throw new IllegalStateException("Unknown payload " + payload.type().id());
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess);
		entry.codec().encode(buffer, payload);
		T decoded = entry.codec().decode(buffer);
		if (buffer.isReadable()) {
			throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
		}
		return decoded;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void handle(T payload, IPayloadContext context) {
		((Entry<T>) PAYLOADS.get(payload.type().id())).handler().handle(payload, context);
	}
}
