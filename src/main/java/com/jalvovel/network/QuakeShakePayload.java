/*
 * Record that carries a camera shake pulse to the client, where `ModNetwork` passes it to
 * `QuakeCamera`. It holds the shake strength and how many ticks the shake should run.
 */
package com.jalvovel.network;

import com.jalvovel.SeismicMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server→client quake shake pulse: intensity and the number of ticks it lasts.
 */
public record QuakeShakePayload(float intensity, int ticksLeft) implements CustomPacketPayload {

    public static final Type<QuakeShakePayload> TYPE =
            new Type<>(SeismicMod.id("quake_shake"));

    /**
     * Wire order follows the composite: a 4-byte float, then `ticksLeft` as a VarInt, so counts
     * below 128 take one byte.
     */
    public static final StreamCodec<ByteBuf, QuakeShakePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, QuakeShakePayload::intensity,
            ByteBufCodecs.VAR_INT, QuakeShakePayload::ticksLeft,
            QuakeShakePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
