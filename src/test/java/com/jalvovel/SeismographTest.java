/*
 * Uses a seismograph as a player would, through the Host: placing it on a block face, using it
 * empty-handed and then with paper, letting a quake under it set the alarm and the redstone
 * output, reloading the server, and breaking it for its drops. A second test loads a hand-built
 * NBT tag into the block entity to check the order in which trace samples read back.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.block.SeismographBlock;
import com.jalvovel.block.entity.SeismographBlockEntity;
import com.jalvovel.registry.ModBlocks;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Job 10: the seismograph as a player places, loads, reads and breaks it. */
class SeismographTest {
    private final Host host = new Host();
    /**
     * The spot above (2, 0, 0), where the first test places the block by using that block's top
     * face.
     */
    private final BlockPos pos = new BlockPos(2, 1, 0);

    /**
     * The block entity is fetched from the server's overworld each time, so after a reload this
     * returns the reloaded one.
     */
    private SeismographBlockEntity drum() {
        return (SeismographBlockEntity) host.server.overworld().getBlockEntity(pos);
    }

    @Test
    void seismographRecordsAQuakeGivesRedstoneAndKeepsItsPaper() {
        host.hold(ModBlocks.SEISMOGRAPH.get());
        host.useOn(2, 0, 0, Direction.UP);
        host.hold(Items.AIR);
        // Using the block with an empty hand before any paper is loaded gives the no-paper
        // message.
        host.useOn(2, 1, 0, Direction.WEST);
        assertTrue(host.logged("The seismograph has no paper"));
        host.dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.PAPER, 20));
        host.dev.setShiftKeyDown(true);
        // Sneaking while using the block with 20 paper leaves 4 in hand, so 16 sheets go in.
        host.useOn(2, 1, 0, Direction.WEST);
        assertEquals(4, host.dev.getMainHandItem().getCount());
        // The quake is centred on the seismograph itself, at 2, 1, 0.
        host.run("/seismic quake 5 2 1 0");
        host.tick(40);
        BlockState state = host.level.getBlockState(pos);
        assertEquals(Direction.NORTH, state.getValue(SeismographBlock.FACING));
        // The block state's alarm flag is set, and the drum's signal has reached at least 4.
        assertTrue(state.getValue(SeismographBlock.ALARM) && drum().signal() >= 4);
        // The direct signal, read from above, and the analog output both equal the drum's signal.
        assertEquals(drum().signal(), state.getSignal(host.level, pos, Direction.UP));
        assertEquals(drum().signal(), state.getAnalogOutputSignal(host.level, pos));
        assertTrue(host.logged("sound seismic:alarm at 2, 1, 0"));
        // The remaining paper time is taken before the reload and must come back unchanged.
        int paper = drum().paperTicks();
        host.server.reload();
        assertEquals(paper, drum().paperTicks());
        host.server.getPlayerList().getPlayerByName("Dev").gameMode.destroyBlock(pos);
        // Breaking the block drops 15 paper, one fewer than the 16 sheets loaded.
        assertTrue(host.logged("dropped 15 minecraft:paper"));
    }

    @Test
    void traceReadsNewestFirstAndAShortSavedTraceFillsItsStart() {
        // Flag 3 both updates neighbours and sends the change to clients.
        host.level.setBlock(pos, ModBlocks.SEISMOGRAPH.get().defaultBlockState(), 3);
        CompoundTag tag = new CompoundTag();
        // A trace of only three bytes with head 67 is written by hand, shorter than a normal saved
        // trace.
        tag.putByteArray("trace", new byte[] {1, 2, 3});
        tag.putInt("head", 67);
        drum().loadWithComponents(tag, host.level.registryAccess());
        // Sample 0 is the newest value, 3, and sample 2 the oldest saved value, 1; sample 3 lies
        // beyond the saved bytes and reads 0.
        assertEquals(3, drum().traceSample(0));
        assertEquals(1, drum().traceSample(2));
        assertEquals(0, drum().traceSample(3));
    }
}
