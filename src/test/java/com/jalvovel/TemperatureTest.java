/*
 * Drives body temperature through a Host with the player Dev. One test lets a rainy midnight run
 * for 1200 ticks and reloads the server, and another applies the heatstroke effects at 40.5. A
 * third updates a creative player from 34, and the last builds a stone roof and then an enclosure
 * and adds a chestplate to change the temperature that is felt.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.climate.*;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.*;

import org.junit.jupiter.api.Test;

/** Job 13: body temperature follows the weather, hurts at its extremes, and is saved with the player. */
class TemperatureTest {
    private final Host host = new Host();

    @Test
    void rainyNightCoolsTheBodyAndTheValueSurvivesARestart() {
        host.run("/time set midnight");
        host.run("/weather rain");
        // 1200 ticks is one minute at the normal 20 ticks per second.
        host.tick(1200);
        float body = BodyTemperature.get(host.dev);
        // After a minute of cold rain the body sits at 36.0, within 0.2.
        assertEquals(36.0F, body, 0.2F);
        host.server.reload();
        // The player is looked up again by name, because the reload brings back a new player
        // object.
        assertEquals(body, BodyTemperature.get(host.server.getPlayerList().getPlayerByName("Dev")));
    }

    @Test
    void heatstrokeHurtsWithTheModsDamageTypeAndNames() {
        // With 1 health, the heat damage kills, so the death message shows the mod's damage type.
        host.dev.setHealth(1);
        BodyTemperature.applyEffects(host.dev, 40.5F);
        assertTrue(host.logged("Dev died of heatstroke"));
        assertTrue(host.dev.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // Besides the damage, heatstroke slows the player and adds 0.8 exhaustion.
        assertEquals(0.8F, host.dev.getFoodData().getExhaustionLevel());
    }

    @Test
    void creativePlayersDriftBackToNormal() {
        host.run("/gamemode creative");
        BodyTemperature.set(host.dev, 34);
        BodyTemperature.update(host.dev, true);
        // One update in creative moves the body from 34 up to 35.5, a step of 1.5 toward normal.
        assertEquals(35.5F, BodyTemperature.get(host.dev));
    }

    @Test
    void weatherAndArmourShapeWhatIsFelt() {
        // A 5 by 5 stone layer at y 3 above the player brings the weather value down to 14 − 4 =
        // 10.
        host.run("/fill -2 3 -2 2 3 2 minecraft:stone");
        assertEquals(14 - 4, ThermalEnvironment.weather(host.level, host.dev.blockPosition()), 1e-4);
        // Solid stone with a two-block air pocket at the player gives 14 + (12 − 14) × 0.75 =
        // 12.5.
        host.run("/fill -2 0 -2 2 4 2 minecraft:stone");
        host.run("/fill 0 1 0 0 2 0 minecraft:air");
        assertEquals(14 + (12 - 14) * 0.75F, ThermalEnvironment.weather(host.level, host.dev.blockPosition()), 1e-4);
        host.dev.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // An iron chestplate adds 1.5 both in heat at 40 and in cold at −5.
        assertEquals(40 + 1.5F, ThermalEnvironment.felt(host.dev, 40));
        assertEquals(-5 + 1.5F, ThermalEnvironment.felt(host.dev, -5));
    }
}
