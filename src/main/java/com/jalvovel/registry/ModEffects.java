/*
 * Registers two beneficial mob effects, warmth and cooling, that differ only in their tint colour.
 */
package com.jalvovel.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {

    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "seismic");

    /**
     * The empty braces make an anonymous subclass because MobEffect's constructor is not public;
     * the hex value is the RGB colour used for the effect's particles.
     */
    public static final DeferredHolder<MobEffect, MobEffect> WARMTH =
            EFFECTS.register("warmth",
                    () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xE8702A) {});

    public static final DeferredHolder<MobEffect, MobEffect> COOLING =
            EFFECTS.register("cooling",
                    () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x5FC8F0) {});
}
