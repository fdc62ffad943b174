/*
 * Checks what the client renders after server actions: camera shake during and after a quake, scan
 * boxes and when they expire, the temperature gauge's text and gradients, and the seismograph
 * trace through loading paper, the end of a sheet and breaking. A second test hides the gauge with
 * the HUD hidden, in spectator and in creative. Each test builds a new Host, which stops the world
 * of the test before.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.block.entity.SeismographBlockEntity;
import com.jalvovel.registry.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.item.*;

import org.junit.jupiter.api.Test;

/** Job 14: what the client draws from the payloads and block-entity updates the server sends. */
class ClientTest {
    private final Host host = new Host();

    /** The last of 40 frames, so the gauge's per-frame smoothing has closed in. */
    private Minecraft.Frame frame() {
        // Thirty-nine frames are drawn first and the fortieth is returned.
        for (int i = 0; i < 39; i++) {
            Minecraft.getInstance().renderFrame(0.5F);
        }
        return Minecraft.getInstance().renderFrame(0.5F);
    }

    @Test
    void shakeScanTemperatureAndTraceAreDrawn() {
        host.run("/seismic quake 6");
        host.tick(10);
        // While the quake runs, the camera yaw is offset.
        assertNotEquals(0F, frame().yawOffset());
        host.run("/seismic stop");
        host.tick(60);
        // Sixty ticks after the stop, the roll offset is back to 0.
        assertEquals(0F, frame().rollOffset());
        host.run("/fill 5 1 0 5 3 0 minecraft:stone");
        host.run("/fill 6 3 0 14 3 0 minecraft:stone");
        host.hold(ModItems.GEO_SCANNER.get());
        host.useOn(10, 3, 0, Direction.UP);
        // Scanning the arm from x 6 to 14 draws one box per block, 9 boxes of 24 vertices.
        assertEquals(9 * 24, frame().lines().size());
        host.tick(170);
        // After 170 more ticks the boxes are gone.
        assertEquals(0, frame().lines().size());
        host.run("/seismic temperature Dev 39.5");
        host.tick(20);
        var gui = frame().gui();
        assertTrue(gui.texts().get(0).text().startsWith("39."));
        assertEquals(2, gui.gradients().size());
        host.hold(ModBlocks.SEISMOGRAPH.get());
        host.useOn(2, 0, 2, Direction.UP);
        host.hold(Items.PAPER);
        host.useOn(2, 1, 2, Direction.UP);
        // Freshly loaded paper shows no trace until ticks pass.
        assertTrue(frame().quads().isEmpty());
        host.tick(20);
        assertTrue(frame().quads().size() >= 64 * 4);
        host.tick(SeismographBlockEntity.TICKS_PER_SHEET);
        // Once a full sheet's ticks have passed, the trace is empty again.
        assertTrue(frame().quads().isEmpty());
        host.hold(Items.PAPER);
        host.useOn(2, 1, 2, Direction.UP);
        host.tick(20);
        assertFalse(frame().quads().isEmpty());
        host.dev.gameMode.destroyBlock(new BlockPos(2, 1, 2));
        // Breaking the drum removes its trace at once.
        assertTrue(frame().quads().isEmpty());
    }

    @Test
    void gaugeHidesForCreativeSpectatorAndHiddenGui() {
        host.tick(20);
        assertEquals(1, frame().gui().texts().size());
        Minecraft.getInstance().options.hideGui = true;
        assertTrue(frame().gui().texts().isEmpty());
        Minecraft.getInstance().options.hideGui = false;
        host.run("/gamemode spectator");
        assertTrue(frame().gui().texts().isEmpty());
        host.run("/gamemode creative");
        host.tick(20);
        // In creative the gauge stays hidden even after ticks.
        assertTrue(frame().gui().texts().isEmpty());
    }
}
