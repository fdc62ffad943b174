/*
 * Runs the quake system end to end through a Host: commands and ticks drive the game, and
 * assertions read the level's QuakeManager and the Host's log. The tests cover a commanded quake's
 * messages, sound, broken blocks and record, and how a natural quake is scheduled, given an
 * epicentre, or postponed when no player is online. They also cover save and reload of the
 * planned, running and last quakes, the shaking maths of a single Quake, and the warning signal,
 * forecast and compass text.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.item.GeoScannerItem;
import com.jalvovel.quake.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

/** Job 9: quakes are planned, run their course, are recorded and survive a restart. */
class QuakeTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Host, with
     * the player Dev in it.
     */
    private final Host host = new Host();

    /**
     * The manager is looked up from host.level on every call and never cached, so each call shows
     * whatever manager that level holds at that moment.
     */
    private QuakeManager manager() {
        return QuakeManager.get(host.level);
    }

    @Test
    void commandedQuakeShakesTearsAndIsRecorded() {
        long start = host.level.getGameTime();
        // The arguments are the magnitude and then the epicentre x y z; the restart test shows
        // this, where 5 7 1 7 gives an active epicentre of BlockPos(7, 1, 7).
        host.run("/seismic quake 6.5 30 1 0");
        // One tick more than the duration lets the quake start and then run out, so no quake is
        // active when the checks run.
        host.tick(Quake.durationFor(6.5F) + 1);
        assertTrue(host.logged("Dev: The ground lurches: an M6.5 earthquake has begun!"));
        assertTrue(host.logged("sound seismic:quake_rumble for Dev"));
        assertTrue(host.logged("(Block{minecraft:grass_block} breaks)"));
        assertNull(manager().active());
        assertEquals(6.5F, manager().lastMagnitude());
        // The recorded time is the start tick plus one plus the quake's full duration.
        assertEquals(start + 1 + Quake.durationFor(6.5F), manager().lastQuakeTime());
    }

    @Test
    void naturalQuakeIsPlannedDaysAheadAndCentredNearAPlayerWhenTheWarningStarts() {
        // One tick is enough for the manager to plan a natural quake; at that point it has no
        // epicentre yet.
        host.tick(1);
        Quake planned = manager().planned();
        long ahead = planned.start() - host.level.getGameTime();
        assertNull(planned.epicenter());
        // Two to five in-game days of 24000 ticks each, so the quake is due 48000 to 120000 ticks
        // ahead.
        assertTrue(ahead >= 2 * 24000 && ahead <= 5 * 24000, "due in " + ahead);
        // A plan due in only 100 ticks gets an epicentre on the next tick, placed near the one
        // online player.
        manager().plan(Quake.of(null, 4F, host.level.getGameTime() + 100));
        host.tick(1);
        double distance = Math.sqrt(manager().planned().horizontalDistanceSqr(host.dev.blockPosition()));
        // The horizontal distance from Dev's block must lie between 15 and 161 blocks.
        assertTrue(distance >= 15 && distance <= 161, "epicentre " + distance + " away");
    }

    @Test
    void withNobodyAroundTheQuakeIsPushedBack() {
        // With Dev removed, no player is left online to centre the quake on.
        host.server.getPlayerList().remove(host.dev);
        manager().plan(Quake.of(null, 4F, host.level.getGameTime() + 100));
        host.tick(1);
        assertNull(manager().planned().epicenter());
        // The start is moved to the current game time after the tick plus 6000 and then 200 more;
        // at time T it becomes T + 6200.
        assertEquals(host.level.getGameTime() + 6000 + 200, manager().planned().start());
    }

    @Test
    void plannedRunningAndLastQuakesSurviveARestart() {
        // The setup saves three kinds of state: a finished M4 quake as the last one, an M5 quake
        // still running two ticks in, and a plan with the fixed start 99999.
        host.run("/seismic quake 4");
        host.tick(Quake.durationFor(4F) + 1);
        host.run("/seismic quake 5 7 1 7");
        host.tick(2);
        manager().plan(Quake.of(new BlockPos(1, 2, 3), 6F, 99_999));
        host.server.reload();
        QuakeManager loaded = QuakeManager.get(host.server.overworld());
        // A different object shows that the manager was rebuilt from the saved data and not kept
        // in memory.
        assertNotSame(manager(), loaded);
        assertEquals(new BlockPos(7, 1, 7), loaded.active().epicenter());
        assertEquals(99_999, loaded.planned().start());
        assertEquals(4F, loaded.lastMagnitude());
    }

    @Test
    void quakeSavedWithoutEpicentreOrLastTimeLoadsAsNone() {
        // A quake without an epicentre loads back as null, and one at the origin loads back equal
        // to the quake that was saved.
        assertNull(Quake.load(Quake.of(null, 3F, 10).save()).epicenter());
        assertEquals(Quake.of(BlockPos.ZERO, 3F, 10), Quake.load(Quake.of(BlockPos.ZERO, 3F, 10).save()));
        CompoundTag old = manager().save(new CompoundTag(), host.level.registryAccess());
        // Removing the key gives data saved without a last quake time, which must then load as -1.
        old.remove("lastQuakeTime");
        assertEquals(-1L, loadManager(old).lastQuakeTime());
    }

    /**
     * Puts the tag under data inside seismic_quakes in a new DimensionDataStorage, and builds a
     * new overworld ServerLevel on it, so QuakeManager.get must read the manager from that tag.
     */
    private QuakeManager loadManager(CompoundTag data) {
        CompoundTag saved = new CompoundTag();
        CompoundTag wrapper = new CompoundTag();
        wrapper.put("data", data);
        saved.put("seismic_quakes", wrapper);
        return QuakeManager.get(new ServerLevel(host.server, Level.OVERWORLD, new DimensionDataStorage(saved, RegistryAccess.BUILT_IN), 0));
    }

    @Test
    void shakingBuildsHoldsFadesAndFallsOffWithDistance() {
        Quake quake = Quake.of(BlockPos.ZERO, 5F, 100);
        // For M5 the radius is 16 × 3^1.6, about 16 × 5.80 = 92.8 blocks.
        assertEquals(16 * Math.pow(3, 1.6), quake.radius(), 1e-3);
        // The envelope is 0 one tick before the start and 0.25 on the start tick, reaches full
        // strength one tick before the midpoint, and has dropped to 0.1 at end().
        assertEquals(0F, quake.envelope(99));
        assertEquals(0.25F, quake.envelope(100));
        assertEquals(1F, quake.envelope(100 + quake.duration() / 2 - 1));
        assertEquals(0.1F, quake.envelope(quake.end()), 1e-6);
        assertEquals(5F, quake.intensityAt(BlockPos.ZERO));
        // 94 blocks lies just beyond the radius of about 92.8, so the intensity there is zero.
        assertEquals(0F, quake.intensityAt(new BlockPos(94, 0, 0)));
        // An M2 quake gives no intensity even at its own epicentre.
        assertEquals(0F, Quake.of(BlockPos.ZERO, 2F, 100).intensityAt(BlockPos.ZERO));
    }

    @Test
    void warningSignalGrowsToTenAndTheForecastTellsHowFarOff() {
        // An M9 quake due at once at the origin drives the signal there to its top value of 10,
        // while a point 2000 blocks away reads 0.
        manager().plan(Quake.of(BlockPos.ZERO, 9F, host.level.getGameTime()));
        assertEquals(10, manager().signalAt(host.level, BlockPos.ZERO));
        assertEquals(0, manager().signalAt(host.level, new BlockPos(2000, 0, 0)));
        // 48000 ticks puts the quake two in-game days ahead, so the forecast names a time.
        manager().plan(Quake.of(null, 4F, host.level.getGameTime() + 48_000));
        assertTrue(host.run("/seismic forecast").contains("a quake in about"));
        // Seen from the origin, (-5, 0, 5) lies toward negative x, which is west, and positive z,
        // which is south, so the key is south-west.
        assertEquals("compass.seismic.sw", ((net.minecraft.network.chat.contents.TranslatableContents) GeoScannerItem
                .compass(BlockPos.ZERO, new BlockPos(-5, 0, 5)).getContents()).getKey());
    }
}
