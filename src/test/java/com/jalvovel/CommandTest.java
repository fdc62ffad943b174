/*
 * Sends /seismic subcommands as Dev and checks their effects and results: a planned quake's
 * epicentre and start, stopping a quake, settling a box of blocks, stress on an arm, and setting
 * or reading body temperature. The last test checks that bad arguments, unknown players, unloaded
 * positions and too little permission are refused with the dispatcher's own messages.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.physics.StructuralIntegrity;
import com.jalvovel.quake.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** Jobs 2 to 7: the /seismic subcommands through the dispatcher the host hands the mod, and their errors. */
class CommandTest {
    private final Host host = new Host();

    private int execute(String command) throws CommandSyntaxException {
        // Unlike Host.run, this returns the command's integer result and lets a
        // CommandSyntaxException escape instead of logging it.
        return host.server.getCommands().getDispatcher().execute(command, host.dev.createCommandSourceStack());
    }

    @Test
    void quakeIsPlannedAtTheEpicentreAfterTheDelay() {
        long now = host.level.getGameTime();
        assertTrue(host.run("/seismic quake 6 100 1 -40 30").contains("M6.0 quake at 100, 1, -40 in 30 s"));
        Quake planned = QuakeManager.get(host.level).planned();
        assertEquals(new BlockPos(100, 1, -40), planned.epicenter());
        // A 30-second delay at 20 ticks per second puts the start 600 ticks after now.
        assertEquals(now + 600, planned.start());
    }

    @Test
    void stopEndsTheRunningQuakeAsTheLastOne() {
        host.run("/seismic quake 5.5");
        host.tick(3);
        host.run("/seismic stop");
        QuakeManager manager = QuakeManager.get(host.level);
        assertNull(manager.active());
        assertEquals(5.5F, manager.lastMagnitude());
        // With no quake running or planned, the forecast reports calm.
        assertTrue(host.run("/seismic forecast").contains("calm"));
    }

    @Test
    void settleQueuesEveryBlockOfTheBoxUpTo32768() throws Exception {
        // A 32-block cube holds 32768 blocks and is accepted. At 33 × 32 × 32 = 33792 the box is
        // refused with result 0, and the log names the count.
        assertEquals(32768, execute("seismic settle 0 0 0 31 31 31"));
        assertEquals(32768, StructuralIntegrity.queuedCount(host.level));
        assertEquals(0, execute("seismic settle 0 0 0 32 31 31"));
        assertTrue(host.log.get(host.log.size() - 1).contains("33792 blocks"));
    }

    @Test
    void stressTellsHeldFromFailing() throws Exception {
        host.run("/fill 5 1 0 5 3 0 minecraft:stone");
        host.run("/fill 6 3 0 13 3 0 minecraft:stone");
        // On the arm ending at x 13, x 12 holds with result 1 while the tip fails with 0.
        assertEquals(1, execute("seismic stress 12 3 0"));
        assertEquals(0, execute("seismic stress 13 3 0"));
        assertTrue(host.log.get(host.log.size() - 1).contains("FAIL"));
    }

    @Test
    void temperatureIsSetAndRead() throws Exception {
        assertEquals(1, execute("seismic temperature Dev 36.2"));
        assertEquals(36.2F, BodyTemperature.get(host.dev));
        // Reading back 36.2 gives result 36, the whole degrees.
        assertEquals(36, execute("seismic temperature @s"));
    }

    @Test
    void badInputIsRefusedAsBrigadierDoes() {
        assertEquals("Float must not be less than 3.0, found 2.0", assertThrows(CommandSyntaxException.class,
                () -> execute("seismic quake 2")).getRawMessage().getString());
        assertThrows(CommandSyntaxException.class, () -> execute("seismic quake 5 1 1 1 4000"));
        assertThrows(CommandSyntaxException.class, () -> execute("seismic temperature Dev 50"));
        assertEquals("No player was found", assertThrows(CommandSyntaxException.class,
                () -> execute("seismic temperature Bob")).getMessage());
        assertEquals("That position is not loaded", assertThrows(CommandSyntaxException.class,
                () -> execute("seismic stress 5000 0 0")).getMessage());
        // At permission level 1 the subcommand cannot be used, so the dispatcher answers as if it
        // did not exist.
        assertEquals("Unknown command", assertThrows(CommandSyntaxException.class, () -> host.server.getCommands()
                .getDispatcher().execute("seismic stop", host.dev.createCommandSourceStack().withPermission(1))).getRawMessage().getString());
    }
}
