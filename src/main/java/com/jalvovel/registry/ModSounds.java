/*
 * Holds the deferred sound-event register for the seismic namespace and three events, each made by
 * createVariableRangeEvent from its id.
 */
package com.jalvovel.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "seismic");

    /** Variable-range events: how far they carry follows the volume they are played at. */
    public static final DeferredHolder<SoundEvent, SoundEvent> ALARM =
            SOUNDS.register("alarm", SoundEvent::createVariableRangeEvent);

    /**
     * Ids join the namespace and the name, such as seismic:quake_rumble; CollapseTest looks for
     * seismic:creak in the log.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> QUAKE_RUMBLE =
            SOUNDS.register("quake_rumble", SoundEvent::createVariableRangeEvent);

    public static final DeferredHolder<SoundEvent, SoundEvent> CREAK =
            SOUNDS.register("creak", SoundEvent::createVariableRangeEvent);
}
