/*
 * Record that carries temperature state to the client, where `ModNetwork` passes it to
 * `ThermometerHud`. It holds the body temperature, the felt temperature and an `active` flag.
 */
package com.jalvovel.network;

import com.jalvovel.SeismicMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server→client temperature sync payload.
 */
public record TemperaturePayload(float body, float felt, boolean active) implements CustomPacketPayload {

    public static final Type<TemperaturePayload> TYPE =
            new Type<>(SeismicMod.id("temperature"));

    /**
     * Wire order follows the composite: two 4-byte floats, then the boolean as one byte, nine
     * bytes in total.
     */
    public static final StreamCodec<ByteBuf, TemperaturePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, TemperaturePayload::body,
                    ByteBufCodecs.FLOAT, TemperaturePayload::felt,
                    ByteBufCodecs.BOOL, TemperaturePayload::active,
                    TemperaturePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
