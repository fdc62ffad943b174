package com.jalvovel.client;

import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.network.TemperaturePayload;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * The body temperature gauge, drawn only while the server reports it as active.
 */
public final class ThermometerHud {

    /** How fast the shown value closes the gap to the real value, per frame. */
    private static final float SMOOTHING = 0.1f;

    /**
     * Starts at 37, below 38.5, so no warm border shows before the first payload. felt 20 shows no
     * arrow.
     */
    private static float body = BodyTemperature.NORMAL;
    private static float shown = BodyTemperature.NORMAL;
    private static float felt = 20f;
    private static boolean active;

    private ThermometerHud() {}

    public static void accept(TemperaturePayload payload) {
        body = payload.body();
        felt = payload.felt();
        active = payload.active();
    }

    public static void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!active || minecraft.options.hideGui || minecraft.player == null
                || minecraft.player.isSpectator()) {
            return;
        }
        // The gap closes by 10% per rendered frame, so the rate follows the frame rate. shown does
        // not move while the gauge is hidden.
        shown += (body - shown) * SMOOTHING;

        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        // A warm border grows in from the top and bottom edges once the body is
        // at 38.5 degrees or more.
        if (shown >= BodyTemperature.HEAT_EXHAUSTION) {
            // Example: 40 degrees gives 0.6. The floor of 0.15 keeps a faint border at exactly
            // 38.5, and anything above 40 stays at 0.6.
            float amount = Mth.clamp((shown - BodyTemperature.HEAT_EXHAUSTION) / 2.5f, 0.15f, 0.6f);
            // The amount becomes the alpha byte over the orange RGB. The gradient runs to the same
            // orange at zero alpha.
            int colour = (int) (amount * 255) << 24 | 0xFF6A00;
            graphics.fillGradient(0, 0, width, height / 6, colour, 0x00FF6A00);
            // Reversed colours, so the opaque edge sits at the bottom of the screen.
            graphics.fillGradient(0, height - height / 6, width, height, 0x00FF6A00, colour);
        }

        // Just right of the hotbar.
        int x = width / 2 + 98;
        int y = height - 34;

        float lo = BodyTemperature.MIN;
        float hi = BodyTemperature.MAX;
        // 30 to 44 degrees maps onto the 22-pixel tube. Example: 37 degrees gives 0.5, 11 px above
        // the bottom.
        float fraction = Mth.clamp((shown - lo) / (hi - lo), 0f, 1f);

        int mercuryTop = y + 2;
        int mercuryBottom = y + 24;
        int colour = colour(shown);

        // Glass tube and bulb, then the mercury itself.
        graphics.fill(x - 1, mercuryTop - 1, x + 4, mercuryBottom + 1, 0xAA101418);
        graphics.fill(x - 2, mercuryBottom, x + 5, mercuryBottom + 6, 0xAA101418);

        int level = mercuryBottom - Math.round(fraction * (mercuryBottom - mercuryTop));
        graphics.fill(x, level, x + 3, mercuryBottom + 1, colour);
        graphics.fill(x - 1, mercuryBottom + 1, x + 4, mercuryBottom + 5, colour);

        // Tick marks at 35 and 38.5 degrees.
        int coldY = mercuryBottom - Math.round(
                (BodyTemperature.MILD_HYPOTHERMIA - lo) / (hi - lo) * (mercuryBottom - mercuryTop));
        int hotY = mercuryBottom - Math.round(
                (BodyTemperature.HEAT_EXHAUSTION - lo) / (hi - lo) * (mercuryBottom - mercuryTop));
        graphics.fill(x + 4, coldY, x + 6, coldY + 1, 0xFF6FD3FF);
        graphics.fill(x + 4, hotY, x + 6, hotY + 1, 0xFFFF8A3D);

        // An arrow shows whether the felt temperature is cold or hot.
        String arrow = felt < BodyTemperature.COMFORT_LOW ? "↓" : felt > BodyTemperature.COMFORT_HIGH ? "↑" : "";
        String text = String.format("%.1f°%s", shown, arrow);
        graphics.drawString(minecraft.font, text, x + 8, mercuryBottom - 4,
                colour | 0xFF000000, true);
    }

    /**
     * Checked in order: exactly 33 is blue, 35 pale blue, 38.5 orange and 40 red.
     */
    private static int colour(float body) {
        if (body <= BodyTemperature.SEVERE_HYPOTHERMIA) {
            return 0xFF3AA0FF;
        }
        if (body <= BodyTemperature.MILD_HYPOTHERMIA) {
            return 0xFF7FD6FF;
        }
        if (body >= BodyTemperature.HEAT_STROKE) {
            return 0xFFFF3B1F;
        }
        if (body >= BodyTemperature.HEAT_EXHAUSTION) {
            return 0xFFFF9A2E;
        }
        return 0xFF7CE07C;
    }
}
