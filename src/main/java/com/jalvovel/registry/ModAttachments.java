/*
 * Registers the body temperature attachment, a float kept per holder under the seismic namespace
 * that defaults to BodyTemperature.NORMAL.
 */
package com.jalvovel.registry;

import com.mojang.serialization.Codec;
import com.jalvovel.climate.BodyTemperature;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {

    private ModAttachments() {}

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "seismic");

    /**
     * Codec.FLOAT makes the value save with the holder's data, and a holder that was never given a
     * value reads the NORMAL default.
     */
    public static final Supplier<AttachmentType<Float>> BODY_TEMPERATURE =
            ATTACHMENTS.register("body_temperature",
                    () -> AttachmentType.builder(() -> BodyTemperature.NORMAL)
                            .serialize(Codec.FLOAT)
                            .build());
}
