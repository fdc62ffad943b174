/*
 * Record that carries a batch of block stress readings to the client, where `ModNetwork` passes it
 * to `StressOverlay`. The two arrays are parallel: entry i of `stress` belongs to the position at
 * index i of `positions`.
 */
package com.jalvovel.network;

import com.jalvovel.SeismicMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server→client stress-scan overlay payload.
 * Contains packed block positions + quantized stress per block.
 */
public record StressScanPayload(long[] positions, byte[] stress) implements CustomPacketPayload {

    public static final Type<StressScanPayload> TYPE =
            new Type<>(SeismicMod.id("stress_scan"));

    /**
     * Largest entry count the decoder will allocate for; 4096 entries at 9 bytes each come to
     * 36,864 bytes.
     */
    public static final int MAX_ENTRIES = 4096;

    public static final StreamCodec<FriendlyByteBuf, StressScanPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // The count comes from `positions` alone, so `stress` must have at least as many
                // elements or the loop throws.
                buf.writeVarInt(payload.positions.length);
                for (int i = 0; i < payload.positions.length; i++) {
                    // Entries are interleaved as an 8-byte long followed by one byte, the same
                    // order the reader uses.
                    buf.writeLong(payload.positions[i]);
                    buf.writeByte(payload.stress[i]);
                }
            },
            buf -> {
                // Clamps the received count so a large value cannot force huge array allocations.
                int n = Math.min(buf.readVarInt(), MAX_ENTRIES);
                long[] positions = new long[n];
                byte[] stress = new byte[n];
                for (int i = 0; i < n; i++) {
                    positions[i] = buf.readLong();
                    stress[i] = buf.readByte();
                }
                return new StressScanPayload(positions, stress);
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
