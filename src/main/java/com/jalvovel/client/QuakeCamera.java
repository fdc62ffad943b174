package com.jalvovel.client;

import com.jalvovel.network.QuakeShakePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Client half of the quake camera shake. The server sends a target intensity plus
 * a lifetime; we smooth towards the target and let it decay on its own once the
 * lifetime runs out or nothing has arrived for a second. The actual rotation is
 * added to the camera angles each frame.
 */
@EventBusSubscriber(modid = "seismic", value = Dist.CLIENT)
public final class QuakeCamera {

    /** Camera angle jitter per unit of intensity, in degrees. */
    private static final float DEGREES_PER_UNIT = 0.35F;

    /**
     * Target intensity from the latest payload; reset to 0 once the lifetime or the 20-tick
     * silence window runs out.
     */
    private static float target;
    private static float current;
    private static float previous;
    private static int ticksLeft;
    private static int silence;

    private QuakeCamera() {}

    public static void accept(QuakeShakePayload payload) {
        target = payload.intensity();
        ticksLeft = payload.ticksLeft();
        silence = 0;
    }

    public static float intensity() {
        return current;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Kept so onCameraAngles can interpolate between the last two ticks.
        previous = current;
        // Short-circuit: once silence passes 20 ticks, ticksLeft stops counting down. Either
        // condition zeroes target, and a new payload restores both.
        if (++silence > 20 || ticksLeft-- <= 0) {
            target = 0.0F;
        }
        // Ease towards the target, so the start and the end of the shake fade
        // rather than snap.
        current += (target - current) * 0.15F;
        // The easing never reaches zero on its own, so snap it there once the shake is fading out.
        if (current < 0.01F && target == 0.0F) {
            current = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Both values must be zero to skip, so the frames that interpolate down to zero still
        // shake.
        if ((current <= 0.0F && previous <= 0.0F) || minecraft.level == null) {
            return;
        }
        float partial = (float) event.getPartialTick();
        // Example: intensity 10 gives at most 3.5 degrees of yaw.
        float strength = Mth.lerp(partial, previous, current) * DEGREES_PER_UNIT;
        strength *= minecraft.options.screenEffectScale().get().floatValue();
        if (strength <= 0.0F) {
            return;
        }
        float t = (minecraft.level.getGameTime() + partial) * 0.9F;
        // Sum of sines at unrelated frequencies, so the shake does not settle
        // into a steady wobble.
        event.setYaw(event.getYaw() + strength * wave(t, 1.7F, 3.1F));
        event.setPitch(event.getPitch() + strength * 0.8F * wave(t, 2.3F, 4.3F));
        event.setRoll(event.getRoll() + strength * 0.6F * wave(t, 1.3F, 5.9F));
    }

    private static float wave(float t, float a, float b) {
        // The weights 1 + 0.6 + 0.3 add up to 1.9, so the result stays within -1 to 1.
        return (Mth.sin(t * a) + 0.6F * Mth.sin(t * b + 1.3F) + 0.3F * Mth.sin(t * (a + b) * 1.7F)) / 1.9F;
    }
}
