/*
 * Simulates each server player's body temperature once per second. A per-player tick handler calls
 * update, which turns weather plus a cached block-heat scan into a felt temperature through
 * ThermalEnvironment. It then moves the stored body value with step, applies cold or heat
 * penalties, and sends the reading to that player. The block scan is refreshed on every other
 * update and kept in a UUID-keyed map that is cleared on logout. Body values live in a player
 * attachment and are clamped to MIN..MAX on every write through set.
 */
package com.jalvovel.climate;

import com.jalvovel.SeismicConfig;
import com.jalvovel.SeismicMod;
import com.jalvovel.network.ModNetwork;
import com.jalvovel.network.TemperaturePayload;
import com.jalvovel.registry.ModAttachments;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Server-side body temperature simulation. Each player's body temperature
 * drifts according to the air temperature they feel.
 *
 * The felt air temperature is recomputed every second, but the scan of
 * nearby heat sources only runs on a slower cadence and is cached per player.
 */
public final class BodyTemperature {
    private BodyTemperature() {}

    public static final float NORMAL = 37.0f;
    public static final float COMFORT_LOW = 10.0f;
    public static final float COMFORT_HIGH = 28.0f;

    public static final float MILD_HYPOTHERMIA = 35.0f;
    public static final float SEVERE_HYPOTHERMIA = 33.0f;
    public static final float HEAT_EXHAUSTION = 38.5f;
    public static final float HEAT_STROKE = 40.0f;
    public static final float MIN = 30.0f;
    public static final float MAX = 44.0f;

    /** Damage type dealt by the body overheating. */
    public static final ResourceKey<DamageType> HEATSTROKE =
            ResourceKey.create(Registries.DAMAGE_TYPE, SeismicMod.id("heatstroke"));

    /**
     * Last block-heat sum per player. It is read and written only by update, and an entry is
     * removed when the player logs out.
     */
    private static final Map<UUID, Float> SOURCE_CACHE = new HashMap<>();

    public static void register(IEventBus bus) {
        bus.addListener(BodyTemperature::onPlayerTick);
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent event) ->
                SOURCE_CACHE.remove(event.getEntity().getUUID()));
    }

    public static float get(Player player) {
        return player.getData(ModAttachments.BODY_TEMPERATURE);
    }

    public static void set(Player player, float value) {
        player.setData(ModAttachments.BODY_TEMPERATURE,
                Mth.clamp(value, MIN, MAX));
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Adding the entity id spreads players across different ticks. Updates pass every 20
        // ticks, and every second pass also forces a rescan; for example, tickCount 35 with id 5
        // gives 40, so the update runs with a rescan.
        if ((player.tickCount + player.getId()) % 20 != 0) return;
        update(player, (player.tickCount + player.getId()) % 40 == 0);
    }

    /** One temperature step. Also syncs the reading to its owner. */
    public static void update(ServerPlayer player, boolean rescanSources) {
        float body = get(player);
        float felt;

        if (player.isCreative() || player.isSpectator()
                || !player.level().getGameRules().getBoolean(SeismicMod.RULE_TEMPERATURE)) {
            // Exempt players, or a disabled game rule, drift back towards normal.
            set(player, body + (NORMAL - body) * 0.5f);
            // Re-reads the clamped value. NORMAL is sent in place of a felt reading, and the flag
            // is false, unlike a simulated step.
            ModNetwork.sendTo(player, new TemperaturePayload(get(player), NORMAL, false));
            return;
        }

        float sources;
        Float cached = SOURCE_CACHE.get(player.getUUID());
        // A missing entry, as on the first update after login, forces a scan even on a non-rescan
        // tick.
        if (rescanSources || cached == null) {
            sources = ThermalEnvironment.sources(player.level(), player.blockPosition());
            SOURCE_CACHE.put(player.getUUID(), sources);
        } else {
            sources = cached;
        }

        float ambient = ThermalEnvironment.weather(player.level(), player.blockPosition()) + sources;
        felt = ThermalEnvironment.felt(player, ambient);
        float rate = (float) SeismicConfig.get(SeismicConfig.TEMPERATURE_RATE);
        body = step(body, felt, rate);

        // Fire and freezing are physical heat, not only air temperature.
        if (player.isOnFire()) {
            body += 0.25f;
        }
        if (player.isInPowderSnow) {
            body -= 0.2f;
        }

        set(player, body);
        // Fire and powder snow are added after step's own clamp, so set clamps again; re-reading
        // makes the effects and the sync use that stored value.
        body = get(player);
        applyEffects(player, body);
        ModNetwork.sendTo(player, new TemperaturePayload(body, felt, true));
    }

    /**
     * For example, with rate 1, felt 0 gives body -= (10 - 0) * 0.0025 = 0.025 per update, and
     * felt 38 gives +10 * 0.0018 = 0.018. Inside the band, a body at 36 gains (37 - 36) * 0.06 =
     * 0.06.
     */
    public static float step(float body, float felt, float rate) {
        // Outside the comfort band the body cools or heats in proportion to
        // how far the felt temperature lies beyond it; inside it slowly
        // recovers towards normal.
        if (felt < COMFORT_LOW) {
            body -= (COMFORT_LOW - felt) * 0.0025f * rate;
        } else if (felt > COMFORT_HIGH) {
            body += (felt - COMFORT_HIGH) * 0.0018f * rate;
        } else {
            body += (NORMAL - body) * 0.06f * rate;
        }
        return Mth.clamp(body, MIN, MAX);
    }

    public static void applyEffects(ServerPlayer player, float body) {
        int requiredFreeze = player.getTicksRequiredToFreeze();
        if (body <= MILD_HYPOTHERMIA) {
            boolean severe = body <= SEVERE_HYPOTHERMIA;
            // Effects last 45 ticks, longer than the 20-tick update spacing, so they stay on
            // between updates.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                    45, severe ? 1 : 0, true, false, true));
            if (severe) {
                player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN,
                        45, 0, true, false, true));
                // Updates from onPlayerTick fall on tickCount values 20 apart, so exactly one
                // update in three lands in this window and deals damage.
                if (player.tickCount % 60 < 20) {
                    player.hurt(player.damageSources().freeze(), 1.0f);
                }
            }
            // Frost share rises as the body cools. At 35 it is (35.5 - 35) / 3 ≈ 0.17, raised to
            // 0.2; at 32 it is 1.17, capped at 0.95. Math.max only ever raises the frozen ticks.
            float frost = Mth.clamp((MILD_HYPOTHERMIA + 0.5f - body) / 3.0f, 0.2f, 0.95f);
            player.setTicksFrozen(Math.max(player.getTicksFrozen(),
                    (int) (requiredFreeze * frost)));
        } else if (body >= HEAT_EXHAUSTION) {
            boolean stroke = body >= HEAT_STROKE;
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,
                    45, stroke ? 1 : 0, true, false, true));
            player.causeFoodExhaustion(stroke ? 0.8f : 0.4f);
            if (stroke) {
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                        45, 0, true, false, true));
                if (player.tickCount % 60 < 20) {
                    player.hurt(heatstroke(player), 1.0f);
                }
            }
        }
    }

    /**
     * Resolves the heatstroke damage type through the level's registries; both lookups throw if
     * the type is not registered.
     */
    private static DamageSource heatstroke(Player player) {
        Holder<DamageType> type = player.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(HEATSTROKE);
        return new DamageSource(type);
    }
}
