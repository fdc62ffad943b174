/*
 * Builds a stone arm reaching out from a pillar at x 5 and checks how it gives way. Mining the tip
 * makes the next block creak, and the blocks without support fall as cobblestone, or as themselves
 * when the config turns rubble off. Further tests cover a player-placed prop holding the arm,
 * explosions queuing neighbours, the search node cap, the spans of materials, unloaded neighbours
 * and the stress ratio.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.physics.*;
import com.jalvovel.registry.ModBlocks;

import java.nio.file.*;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: what the player breaks, places or blows up leads overhangs to creak and fall. */
class CollapseTest {
    /**
     * Not final: one test swaps in a Host that reads its config from a temporary directory.
     */
    private Host host = new Host();

    /** A stone pillar at x 5, y 1..3, and an arm along +x at y 3 up to the given x. */
    private void arm(int to) {
        host.run("/fill 5 1 0 5 3 0 minecraft:stone");
        host.run("/fill 6 3 0 " + to + " 3 0 minecraft:stone");
        host.tick(10);
    }

    private Block at(int x, int y) {
        // Reads in the z 0 plane only.
        return host.level.getBlockState(new BlockPos(x, y, 0)).getBlock();
    }

    @Test
    void minedTipLetsTheOverhangCreakAndFallAsRubble() {
        arm(17);
        host.dev.gameMode.destroyBlock(new BlockPos(17, 3, 0));
        host.tick(1);
        // With x 17 gone, x 16 is the new tip and starts to creak.
        assertTrue(StructuralIntegrity.isCreaking(host.level, new BlockPos(16, 3, 0)));
        assertTrue(host.logged("sound seismic:creak at 16, 3, 0"));
        host.tick(200);
        // Blocks from x 13 to 16 fell and landed on the ground at y 1 as cobblestone, while x 12
        // still holds.
        for (int x = 13; x <= 16; x++) {
            assertEquals(Blocks.AIR, at(x, 3));
            assertEquals(Blocks.COBBLESTONE, at(x, 1));
        }
        assertEquals(Blocks.STONE, at(12, 3));
    }

    @Test
    void rubbleOffLandsTheBlockAsItWas(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("seismic-common.toml"), "[structure]\nrubble = false\n");
        host = new Host(dir);
        arm(13);
        // Only the block at 13, 3, 0 is queued for evaluation.
        host.run("/seismic settle 13 3 0 13 3 0");
        host.tick(40);
        assertEquals(Blocks.STONE, at(13, 1));
    }

    @Test
    void propPlacedByThePlayerHoldsTheArm() {
        arm(15);
        host.hold(ModBlocks.TIMBER_PROP.get());
        host.dev.getMainHandItem().setCount(2);
        // The first prop goes on top of 14, 0, 0 and the second on top of that, so the props fill
        // y 1 and 2 under the arm at y 3.
        host.useOn(14, 0, 0, Direction.UP);
        host.useOn(14, 1, 0, Direction.UP);
        host.run("/seismic settle 6 3 0 15 3 0");
        host.tick(60);
        assertEquals(Blocks.STONE, at(15, 3));
        // Both props were placed, so the stack of 2 is used up.
        assertTrue(host.dev.getMainHandItem().isEmpty());
    }

    @Test
    void blastQueuesTheNeighboursOfWhatItTookOut() {
        arm(9);
        host.level.explode(null, 9.5, 3.5, 0.5, 3, Level.ExplosionInteraction.TNT);
        assertTrue(StructuralIntegrity.queuedCount(host.level) > 0);
        assertEquals(Blocks.AIR, at(9, 3));
    }

    @Test
    void searchPastTheNodeCapCountsAsSupportedAtFullStress() {
        // The box holds 25 × 8 × 25 = 5000 iron blocks, enough to pass the search's node cap.
        host.run("/fill -12 20 -12 12 27 12 minecraft:iron_block");
        var evaluation = StructuralIntegrity.evaluate(host.level, new BlockPos(0, 20, 0));
        assertTrue(evaluation.supported());
        assertEquals(SupportSpan.METAL, evaluation.distance());
    }

    @Test
    void materialsReachAsFarAsTheirKind() {
        int[] spans = {SupportSpan.METAL, SupportSpan.TIMBER, SupportSpan.LOOSE, SupportSpan.PROP};
        Block[] blocks = {Blocks.IRON_BLOCK, Blocks.OAK_PLANKS, Blocks.WHITE_WOOL, ModBlocks.TIMBER_PROP.get()};
        for (int i = 0; i < blocks.length; i++) {
            assertEquals(spans[i], SupportSpan.of(blocks[i].defaultBlockState(), host.level, BlockPos.ZERO), blocks[i].toString());
        }
    }

    @Test
    void unloadedNeighboursCarryAndStressIsTheShareOfReachUsed() {
        host.run("/setblock 511 10 0 minecraft:stone");
        assertTrue(StructuralIntegrity.evaluate(host.level, new BlockPos(511, 10, 0)).supported());
        // Stress is distance over reach: 3 of 6 gives 0.5, an unsupported result gives 1, and
        // grounded gives 0.
        assertEquals(0.5F, new StructuralIntegrity.Evaluation(true, 3, 6).stress());
        assertEquals(1F, new StructuralIntegrity.Evaluation(false, 0, 6).stress());
        assertEquals(0F, StructuralIntegrity.Evaluation.GROUNDED.stress());
    }
}
