/*
 * Block entity for a seismograph. Every SAMPLE_INTERVAL ticks on the server it reads the quake
 * signal, but only while paper remains. Each reading is written, with random noise and clipped,
 * into a 64-entry ring buffer, and the peak of the current shock is tracked. The same sample
 * refreshes comparator neighbours, the ALARM and PAPER block-state properties and the alarm sound.
 * Paper is held as remaining ticks: loadPaper adds to it, report describes it and dropPaper
 * returns whole sheets. The state is saved to NBT, and the same tag is sent to clients so they can
 * draw the trace.
 */
package com.jalvovel.block.entity;

import com.jalvovel.block.SeismographBlock;
import com.jalvovel.quake.QuakeManager;
import com.jalvovel.registry.ModBlockEntities;
import com.jalvovel.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SeismographBlockEntity extends BlockEntity {
    public static final int TRACE_LENGTH = 64;
    /** Trace samples are taken this often; one paper sheet lasts one in-game day. */
    public static final int SAMPLE_INTERVAL = 5;
    /**
     * Each sample removes SAMPLE_INTERVAL ticks, so a sheet lasts 24000 game ticks, which is 4800
     * samples of 5 ticks each.
     */
    public static final int TICKS_PER_SHEET = 24000;
    /**
     * Caps stored paper at 16 × 24000 = 384000 ticks.
     */
    public static final int MAX_SHEETS = 16;
    /** Signal level at or above which the on-board alarm sounds. */
    public static final int ALARM_LEVEL = 4;

    /**
     * Ticks of recording left; zero means no paper.
     */
    private int paperTicks;
    /**
     * Last reading, exposed for comparator output; it drops to 0 whenever there is no paper,
     * because no reading is taken.
     */
    private int signal;
    /**
     * Each entry holds a value clipped to the range -15..15.
     */
    private final byte[] trace = new byte[TRACE_LENGTH];
    /**
     * Index where the next sample will be written.
     */
    private int head;
    /** Strongest shaking seen in the current shock (snapshot once the ground calms). */
    private int peak;
    private int lastPeak;
    /**
     * A value of -1 means no shock has been recorded yet.
     */
    private long lastPeakTime = -1L;
    /**
     * Counts down in samples while the alarm condition holds.
     */
    private int alarmCooldown;

    public SeismographBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SEISMOGRAPH.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SeismographBlockEntity be) {
        // Runs only on every fifth game tick and only on the server.
        if (level.getGameTime() % SAMPLE_INTERVAL != 0 || !(level instanceof ServerLevel server)) {
            return;
        }
        be.sample(server, pos, state);
    }

    private void sample(ServerLevel level, BlockPos pos, BlockState state) {
        int magnitude = 0;

        if (paperTicks > 0) {
            // Clamped so that a partial interval never pushes the value below zero.
            paperTicks = Math.max(0, paperTicks - SAMPLE_INTERVAL);
            magnitude = QuakeManager.get(level).signalAt(level, pos);
            // Noise floor: the pen is never perfectly still.
            int jitter = level.random.nextInt(3) - 1;
            // Amplitude varies randomly above the reading.
            int amplitude = magnitude + (magnitude > 0 ? level.random.nextInt(Math.max(1, magnitude / 2 + 1)) : 0);
            // With magnitude 4, nextInt(3) adds 0..2, giving an amplitude of 4..6 with a random
            // sign, plus jitter of -1..1; with magnitude 0, the value is just the jitter.
            int value = (level.random.nextBoolean() ? amplitude : -amplitude) + jitter;
            // The clamp keeps values inside a byte, and wrapping head overwrites the oldest
            // sample.
            trace[head] = (byte) Math.max(-15, Math.min(15, value));
            head = (head + 1) % TRACE_LENGTH;
        }

        // A shock ends at the first sample reading 0, including when the paper runs out; its peak
        // and the time are then moved into lastPeak.
        if (magnitude > 0) {
            peak = Math.max(peak, magnitude);
        } else if (peak > 0) {
            lastPeak = peak;
            lastPeakTime = level.getGameTime();
            peak = 0;
        }

        // Comparator output tracks the live shaking.
        if (magnitude != signal) {
            // Neighbours are notified only on a change; updateNeighbourForOutputSignal is what
            // makes comparators re-read the output.
            signal = magnitude;
            Block block = state.getBlock();
            level.updateNeighborsAt(pos, block);
            level.updateNeighbourForOutputSignal(pos, block);
        }

        boolean shaking = magnitude >= ALARM_LEVEL;
        boolean hasPaper = paperTicks > 0;
        // The block is only rewritten when a property actually differs, and the local state is
        // replaced so the later client update uses the new one.
        if (state.getValue(SeismographBlock.ALARM) != shaking
                || state.getValue(SeismographBlock.PAPER) != hasPaper) {
            state = state.setValue(SeismographBlock.ALARM, shaking).setValue(SeismographBlock.PAPER, hasPaper);
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
        // Starting from 0, the first shaking sample plays at once; after that it plays every 8
        // samples, which is 40 ticks. The counter keeps its value between shocks.
        if (shaking && --alarmCooldown <= 0) {
            alarmCooldown = 8;
            level.playSound(null, pos, ModSounds.ALARM.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }
        setChanged();
        // Pushes the live trace to clients through getUpdatePacket on each sample that has paper.
        if (hasPaper) {
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
        }
    }

    public boolean loadPaper(ItemStack stack, Player player) {
        // Integer division counts only whole sheets: 30000 ticks is 1 sheet, which leaves room for
        // 15.
        int sheets = paperTicks / TICKS_PER_SHEET;
        int room = MAX_SHEETS - sheets;
        if (room <= 0) {
            player.displayClientMessage(Component.translatable("message.seismic.seismograph.full"), true);
            return false;
        }
        // A sneaking click with 64 paper and room for 5 loads 5; a normal click loads 1.
        int used = player.isShiftKeyDown() ? Math.min(room, stack.getCount()) : 1;
        paperTicks += used * TICKS_PER_SHEET;
        // Creative players keep their paper.
        if (!player.getAbilities().instabuild) {
            stack.shrink(used);
        }
        player.displayClientMessage(Component.translatable("message.seismic.seismograph.loaded",
                paperTicks / TICKS_PER_SHEET), true);
        setChanged();
        return true;
    }

    public void report(Player player) {
        if (paperTicks <= 0) {
            player.displayClientMessage(Component.translatable("message.seismic.seismograph.no_paper")
                    .withStyle(ChatFormatting.YELLOW), false);
            return;
        }
        // 1000 ticks make one in-game hour; a floor of 1 means a roll with 500 ticks left still
        // reports 1.
        int hours = Math.max(1, paperTicks / 1000);
        player.displayClientMessage(Component.translatable("message.seismic.seismograph.status",
                signal, hours).withStyle(signal >= ALARM_LEVEL ? ChatFormatting.RED : ChatFormatting.AQUA), false);
        if (lastPeakTime >= 0 && level != null) {
            // 1200 ticks is one minute at 20 ticks per second, so the report gives minutes since
            // the last shock.
            long ago = (level.getGameTime() - lastPeakTime) / 1200L;
            player.displayClientMessage(Component.translatable("message.seismic.seismograph.last",
                    lastPeak, ago).withStyle(ChatFormatting.GRAY), false);
        }
    }

    /** Drops the remaining whole sheets of paper. */
    public void dropPaper() {
        // A partial sheet is not dropped; when less than one sheet remains, paperTicks is left as
        // it is.
        int sheets = paperTicks / TICKS_PER_SHEET;
        if (level != null && sheets > 0) {
            Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                    worldPosition.getZ() + 0.5, new ItemStack(Items.PAPER, sheets));
            paperTicks = 0;
        }
    }

    public int signal() {
        return signal;
    }

    public int paperTicks() {
        return paperTicks;
    }

    public int lastPeak() {
        return lastPeak;
    }

    /** {@code age} 0 = newest sample, 63 = oldest. */
    public int traceSample(int age) {
        // floorMod wraps negative indices: with head 0 and age 0, the newest sample is read from
        // index 63.
        return trace[Math.floorMod(head - 1 - age, TRACE_LENGTH)];
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // peak and alarmCooldown are not written, so both start at zero after a reload.
        tag.putInt("paper", paperTicks);
        tag.putInt("signal", signal);
        tag.putByteArray("trace", trace);
        tag.putInt("head", head);
        tag.putInt("lastPeak", lastPeak);
        tag.putLong("lastPeakTime", lastPeakTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        paperTicks = tag.getInt("paper");
        signal = tag.getInt("signal");
        byte[] saved = tag.getByteArray("trace");
        // At most 64 bytes are copied; a shorter or missing array leaves the remaining entries
        // untouched.
        System.arraycopy(saved, 0, trace, 0, Math.min(saved.length, TRACE_LENGTH));
        // floorMod keeps head inside 0..63 whatever value was stored.
        head = Math.floorMod(tag.getInt("head"), TRACE_LENGTH);
        lastPeak = tag.getInt("lastPeak");
        // Tags without the key fall back to -1, meaning no recorded shock.
        lastPeakTime = tag.contains("lastPeakTime") ? tag.getLong("lastPeakTime") : -1L;
    }

    // --- Client sync (chunk load + live trace updates) ---

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved state, so a client loading the chunk gets the trace, head and
        // signal.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
