/*
 * Registers three server-to-client payloads on the mod event bus and provides a send helper.
 * `register` must be given the mod bus so that `onRegisterPayloads` runs during payload
 * registration. Each handler defers to a client class (`QuakeCamera`, `ThermometerHud`,
 * `StressOverlay`) through `enqueueWork`. `sendTo` skips players whose connection lacks the
 * payload's channel.
 */
package com.jalvovel.network;

import com.jalvovel.client.QuakeCamera;
import com.jalvovel.client.StressOverlay;
import com.jalvovel.client.ThermometerHud;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * S2C payload registration for visual effects (quake shake, temperature, stress scan).
 */
public final class ModNetwork {

    /**
     * Version string that all three payloads are registered under through `event.registrar`.
     */
    private static final String VERSION = "1";

    private ModNetwork() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(ModNetwork::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Optional registration lets clients without these payloads still connect, which is why
        // `sendTo` must check for the channel.
        PayloadRegistrar registrar = event.registrar(VERSION).optional();
        // `enqueueWork` moves each client update off the network thread onto the main client
        // thread.
        registrar.playToClient(QuakeShakePayload.TYPE, QuakeShakePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> QuakeCamera.accept(payload)));
        registrar.playToClient(TemperaturePayload.TYPE, TemperaturePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ThermometerHud.accept(payload)));
        registrar.playToClient(StressScanPayload.TYPE, StressScanPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> StressOverlay.accept(payload)));
    }

    /** Sends {@code payload} to {@code player} if they have a channel for it (i.e. client holds the mod). */
    public static void sendTo(ServerPlayer player, CustomPacketPayload payload) {
        // The null check covers a player with no connection yet, and `hasChannel` is false for
        // clients that lack the optional payload.
        if (player.connection != null && player.connection.hasChannel(payload)) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }
}
