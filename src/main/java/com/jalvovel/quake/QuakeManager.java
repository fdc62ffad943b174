/*
 * Keeps one level's quake state as saved data: at most one planned and one active quake, the
 * magnitude and end time of the last one, and a queue of fissure columns waiting to be carved.
 * Every server level tick runs tick, which plans a natural quake when nothing is pending, fixes
 * the epicentre once the warning period begins, starts the planned quake at its start time, then
 * shakes players each tick until it ends. Shaking drives structural weakness, client shake
 * packets, rumble sounds, player pushes and ground sampling; finishing clears the weakness and
 * tells shaking clients to stop. The seismograph reads signalAt, which combines the active and
 * planned quakes.
 */
package com.jalvovel.quake;

import com.jalvovel.SeismicConfig;
import com.jalvovel.SeismicMod;
import com.jalvovel.network.ModNetwork;
import com.jalvovel.network.QuakeShakePayload;
import com.jalvovel.physics.StructuralIntegrity;
import com.jalvovel.physics.SupportSpan;
import com.jalvovel.registry.ModSounds;
import com.jalvovel.registry.ModTags;

import java.util.ArrayDeque;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Planning, running and recording of quakes in one level.
 *
 * Natural quakes are planned some days ahead without an epicentre; it is
 * picked near a random player once the warning period begins.
 */
public final class QuakeManager extends SavedData {

    /**
     * Storage key; get and onLevelTick must use the same one so they see the same data.
     */
    private static final String NAME = "seismic_quakes";
    /**
     * Both intervals count ticks of the quake's age, so packets and rumbles line up with the
     * quake's start, not with game time.
     */
    private static final int SHAKE_PACKET_INTERVAL = 5;
    private static final int RUMBLE_INTERVAL = 60;
    /**
     * Half-width of the square sampled around a player: offsets run from -48 to 48.
     */
    private static final int SAMPLE_RANGE = 48;

    @Nullable private Quake planned;
    @Nullable private Quake active;
    private float lastMagnitude;
    private long lastQuakeTime = -1L;   // -1: no quake has ended in this level yet

    /**
     * Each entry holds a column's x and z, with y reused as the number of blocks to dig.
     * carveFissures drains it, up to six entries per tick. It is not written by save.
     */
    private final ArrayDeque<BlockPos> fissureQueue = new ArrayDeque<>();

    public static void register(IEventBus bus) {
        bus.addListener(QuakeManager::onLevelTick);
    }

    public static QuakeManager get(ServerLevel level) {
        // Creates an empty manager when the level has no saved data, and calls load when it does.
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(QuakeManager::new, QuakeManager::load, null), NAME);
    }

    @Nullable
    public Quake planned() {
        return planned;
    }

    @Nullable
    public Quake active() {
        return active;
    }

    public float lastMagnitude() {
        return lastMagnitude;
    }

    /** Game time the last quake ended, -1 if this level has never quaked. */
    public long lastQuakeTime() {
        return lastQuakeTime;
    }

    /**
     * Replaces any planned quake without touching the active one; a null epicentre lets tick pick
     * one later.
     */
    public void plan(Quake quake) {
        planned = quake;
        setDirty();
    }

    public void stop(ServerLevel level) {
        if (active != null) {
            // finish records lastMagnitude and lastQuakeTime, so a stopped quake counts as the
            // last quake.
            finish(level);
        }
        planned = null;
        fissureQueue.clear();
        setDirty();
    }

    /**
     * Redstone signal for the seismograph. A running quake in range gives up
     * to 15, following the shaking; a planned quake with an epicentre gives a
     * warning signal that grows over the warning period, capped at 10.
     */
    public int signalAt(ServerLevel level, BlockPos pos) {
        // Example: an active M5 quake at the epicentre at full envelope gives strength 5, rounded
        // from 10 to signal 10; it reaches 15 from M7.5. The clamp's lower bound gives any active
        // quake in range at least 1. At M3 the detection reach is 16 * 3 + 256 = 304 blocks.
        long now = level.getGameTime();
        int signal = 0;

        if (active != null && active.epicenter() != null) {
            double distance = Math.sqrt(active.horizontalDistanceSqr(pos));
            double reach = active.detectionRadius();
            if (distance < reach) {
                float strength = active.magnitude() * (float) (1.0 - distance / reach) * active.envelope(now);
                signal = Math.max(signal, Mth.clamp(Math.round(strength * 2f), 1, 15));
            }
        }

        if (planned != null && planned.epicenter() != null) {
            long warning = SeismicConfig.get(SeismicConfig.WARNING_TICKS);
            long left = planned.start() - now;
            double distance = Math.sqrt(planned.horizontalDistanceSqr(pos));
            double reach = planned.detectionRadius();
            if (left <= warning && distance < reach) {
                // Progress runs from 0 when the warning period begins to 1 at the start time, and
                // stays at 1 once the start has passed. Example: an M4.5 quake halfway through its
                // warning, at the epicentre, gives 0.5 * 0.5 * 10 = 2.5, rounded up to 3.
                float progress = 1f - (float) Math.max(0L, left) / warning;
                float strength = progress * planned.magnitude() / 9f * 10f * (float) (1.0 - distance / reach);
                signal = Math.max(signal, Mth.clamp(Mth.ceil(strength), 1, 10));
            }
        }

        return signal;
    }

    // The overworld always ticks; other levels only once they have quake data.
    private static void onLevelTick(LevelTickEvent.Post event) {
        // Client levels also fire the event; only server levels carry quake data.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Uses get rather than computeIfAbsent, so ticking a non-overworld level never creates
        // empty data for it.
        if (level.dimension() == Level.OVERWORLD
                || level.getDataStorage().get(
                new SavedData.Factory<>(QuakeManager::new, QuakeManager::load, null), NAME) != null) {
            get(level).tick(level);
        }
    }

    private void tick(ServerLevel level) {
        long now = level.getGameTime();
        boolean natural = level.getGameRules().getBoolean(SeismicMod.RULE_EARTHQUAKES)
                && level.dimension() == Level.OVERWORLD;

        // The next natural quake is only planned once nothing is pending, so its delay counts from
        // the tick after the previous quake finished.
        if (active == null && planned == null && natural) {
            planNatural(level, now);
        }

        if (planned != null) {
            // Pick the epicentre near a random player once the warning period
            // begins; with nobody around, push the quake back.
            if (planned.epicenter() == null
                    && planned.start() - now <= SeismicConfig.get(SeismicConfig.WARNING_TICKS)) {
                BlockPos epicenter = pickEpicenter(level);
                if (epicenter == null) {
                    // With no player available, the start moves to now plus the warning plus 200
                    // ticks, so this branch runs again 200 ticks later.
                    planned = new Quake(null, planned.magnitude(),
                            now + SeismicConfig.get(SeismicConfig.WARNING_TICKS) + 200, planned.duration());
                } else {
                    planned = planned.withEpicenter(epicenter);
                }
                setDirty();
            }
            // A planned quake waits while another is active.
            if (planned != null && planned.epicenter() != null && now >= planned.start() && active == null) {
                // A late start is rebuilt to begin now, with a duration derived from its
                // magnitude, so the full quake plays out; an on-time quake keeps its own duration.
                begin(level, planned.start() < now ? Quake.of(planned.epicenter(), planned.magnitude(), now) : planned);
                planned = null;
            }
        }

        if (active != null) {
            // The quake ends on the tick game time reaches its end, so the last shaking tick is
            // end - 1.
            if (now >= active.end()) {
                finish(level);
            } else {
                shake(level, active, now);
            }
        }
        // Runs on every tick, so queued fissures keep being carved after the quake has finished.
        carveFissures(level);
    }

    private void planNatural(ServerLevel level, long now) {
        RandomSource random = level.random;
        double minDays = SeismicConfig.get(SeismicConfig.MIN_DAYS_BETWEEN_QUAKES);
        // Taking the larger of the two keeps the range non-negative when the maximum is set below
        // the minimum.
        double maxDays = Math.max(minDays, SeismicConfig.get(SeismicConfig.MAX_DAYS_BETWEEN_QUAKES));
        // Example: minimum 2 days, maximum 5 and a draw of 0.5 give 3.5 days, or 84000 ticks.
        long delay = (long) ((minDays + random.nextDouble() * (maxDays - minDays)) * 24000.0);

        // Exponentially distributed magnitudes above 3: small quakes are
        // common, large ones rare.
        double maxMagnitude = SeismicConfig.get(SeismicConfig.MAX_NATURAL_MAGNITUDE);
        // 1 - nextDouble lies in (0, 1], so the log stays finite. Example: a draw of 0.5 gives 3 +
        // 0.693 / 1.1 ≈ 3.63; the mean is about 3.91, and about 11% of draws exceed M5 before the
        // config cap.
        double magnitude = 3.0 - Math.log(1.0 - random.nextDouble()) / 1.1;
        planned = Quake.of(null, (float) Math.min(maxMagnitude, magnitude), now + delay);
        setDirty();
    }

    @Nullable
    private static BlockPos pickEpicenter(ServerLevel level) {
        // 16 to 160 blocks away from a random non-spectator player.
        List<ServerPlayer> players = level.players().stream().filter(p -> !p.isSpectator()).toList();
        // The caller reads null as "reschedule".
        if (players.isEmpty()) {
            return null;
        }
        ServerPlayer player = players.get(level.random.nextInt(players.size()));
        double angle = level.random.nextDouble() * Math.PI * 2.0;
        double distance = 16.0 + level.random.nextDouble() * 144.0;
        // The epicentre takes the player's height; only x and z matter for distances.
        return BlockPos.containing(player.getX() + Math.cos(angle) * distance,
                player.getY(), player.getZ() + Math.sin(angle) * distance);
    }

    /**
     * Called only from tick, and only with a quake whose epicentre is set.
     */
    private void begin(ServerLevel level, Quake quake) {
        active = quake;
        setDirty();
        BlockPos epicenter = quake.epicenter();
        SeismicMod.LOGGER.info("Earthquake M{} at {} in {}",
                String.format("%.1f", quake.magnitude()), epicenter.toShortString(), level.dimension().location());
        for (ServerPlayer player : level.players()) {
            float intensity = quake.intensityAt(player.blockPosition());
            if (intensity > 0f) {
                // Shown in the action bar, and only to players inside the shaking radius; red from
                // M6 up.
                player.displayClientMessage(
                        Component.translatable("message.seismic.quake_start",
                                String.format("%.1f", quake.magnitude()))
                                .withStyle(quake.magnitude() >= 6f ? ChatFormatting.RED : ChatFormatting.GOLD),
                        true);
            }
        }
        if (quake.magnitude() >= SeismicConfig.get(SeismicConfig.FISSURE_MAGNITUDE)) {
            planFissures(level, quake);
        }
    }

    private void finish(ServerLevel level) {
        if (active != null) {
            lastMagnitude = active.magnitude();
            lastQuakeTime = level.getGameTime();
        }
        // Only players still inside the radius get the stop packet.
        if (active != null && active.epicenter() != null) {
            // Tell clients that were shaking to stop.
            for (ServerPlayer player : level.players()) {
                if (active.intensityAt(player.blockPosition()) > 0f) {
                    ModNetwork.sendTo(player, new QuakeShakePayload(0f, 0));
                }
            }
        }
        active = null;
        // Undoes the weakness that shake sets on every tick.
        StructuralIntegrity.clearWeakness(level);
        setDirty();
    }

    private void shake(ServerLevel level, Quake quake, long now) {
        BlockPos epicenter = quake.epicenter();
        float envelope = quake.envelope(now);

        // Zero at M3.5 or below; M5 gives 1.5 * 0.09 = 0.135, and the 0.45 cap is reached at M8.5,
        // then scaled by the envelope.
        float weakness = Mth.clamp((quake.magnitude() - 3.5f) * 0.09f, 0f, 0.45f) * envelope;
        StructuralIntegrity.setWeakness(level, epicenter, quake.radius(), weakness);

        long age = now - quake.start();
        int remaining = (int) (quake.end() - now);
        int sampled = 0;
        for (ServerPlayer player : level.players()) {
            // Local shaking is the distance falloff times the envelope, so it rises and fades with
            // the quake.
            float local = quake.intensityAt(player.blockPosition()) * envelope;
            if (local <= 0f) {
                continue;
            }
            if (age % SHAKE_PACKET_INTERVAL == 0) {
                ModNetwork.sendTo(player, new QuakeShakePayload(local, remaining));
            }
            if (age % RUMBLE_INTERVAL == 0) {
                player.playNotifySound(ModSounds.QUAKE_RUMBLE.get(), SoundSource.AMBIENT,
                        Mth.clamp(local / 5f, 0.2f, 1.6f), 0.8f + level.random.nextFloat() * 0.2f);
            }
            // Strong local shaking nudges grounded players around.
            if (local >= 3.5f && player.onGround() && !player.isCreative() && age % 10 == 0) {
                // Example: local 5 pushes up to ±0.1 sideways and 0.1 upward, once every 10 ticks.
                double push = 0.04 * local;
                player.push((level.random.nextDouble() - 0.5) * push, 0.02 * local, (level.random.nextDouble() - 0.5) * push);
                // Marks the player so the changed velocity is sent to their client.
                player.hurtMarked = true;
            }
            // Ground sampling is limited to the first eight shaken players in list order each
            // tick, which caps the cost with many players.
            if (sampled++ < 8) {
                sampleGround(level, player, quake, local);
            }
        }
    }

    /**
     * Samples random blocks around the player, at the surface or near the
     * player's height: requests support checks, cracks masonry and breaks
     * glass when the shaking is strong enough, and shows falling dust.
     */
    private void sampleGround(ServerLevel level, ServerPlayer player, Quake quake, float local) {
        RandomSource random = level.random;
        // Example: local 3 gives ceil(4.5) = 5 samples.
        int samples = Mth.ceil(local * 1.5f);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < samples; i++) {
            int x = player.getBlockX() + random.nextInt(SAMPLE_RANGE * 2 + 1) - SAMPLE_RANGE;
            int z = player.getBlockZ() + random.nextInt(SAMPLE_RANGE * 2 + 1) - SAMPLE_RANGE;
            pos.set(x, player.getBlockY(), z);
            // The loaded check uses the player's height, before the sample's real y is chosen.
            if (!level.isLoaded(pos)) {
                continue;
            }
            // Uses the raw falloff without the envelope, so cracking and breaking chances do not
            // fade with the quake.
            float here = quake.intensityAt(pos);
            if (here <= 0f) {
                continue;
            }
            // Half the samples take the top surface block, the rest a height from 24 below to 9
            // above the player.
            int y = random.nextBoolean()
                    ? level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1
                    : player.getBlockY() - 24 + random.nextInt(34);
            pos.setY(Mth.clamp(y, level.getMinBuildHeight(), level.getMaxBuildHeight() - 1));
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            // Check the block itself and its neighbours for support.
            StructuralIntegrity.requestCheck(level, pos);
            StructuralIntegrity.requestNeighbours(level, pos);

            // The crack chance is 2% per unit of intensity: at 5 it is 10% per sampled block.
            if (here >= 4f && random.nextFloat() < 0.02f * here) {
                if (state.is(Blocks.STONE_BRICKS)) {
                    level.setBlock(pos, Blocks.CRACKED_STONE_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                } else if (state.is(Blocks.DEEPSLATE_BRICKS)) {
                    level.setBlock(pos, Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                } else if (state.is(Blocks.DEEPSLATE_TILES)) {
                    level.setBlock(pos, Blocks.CRACKED_DEEPSLATE_TILES.defaultBlockState(), Block.UPDATE_ALL);
                } else if (state.is(Blocks.NETHER_BRICKS)) {
                    level.setBlock(pos, Blocks.CRACKED_NETHER_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
            // Glass breaks without drops, at 1% per unit of intensity from 5.5 up; blocks with
            // block entities are left alone.
            if (here >= 5.5f && random.nextFloat() < 0.01f * here && state.getSoundType() == SoundType.GLASS
                    && !state.hasBlockEntity()) {
                level.destroyBlock(pos, false);
            }
            // Dust on about one sample in three, only on blocks SupportSpan counts as physical.
            if (random.nextInt(3) == 0 && SupportSpan.isPhysical(state, level, pos)) {
                level.sendParticles(new BlockParticleOption(ParticleTypes.FALLING_DUST, state),
                        x + 0.5, pos.getY() + 1.05, z + 0.5, 3, 0.4, 0.0, 0.4, 0.0);
            }
        }
    }

    /**
     * Queues meandering fissures that start within 35% of the shake radius of
     * the epicentre. Each queued position holds the column depth in its y.
     */
    private void planFissures(ServerLevel level, Quake quake) {
        RandomSource random = level.random;
        BlockPos epicenter = quake.epicenter();
        // Example: at M7 with a fissure threshold of 6 there are 1 + 2 = 3 fissures, 12 + 16 = 28
        // steps long and up to 3 + 4 = 7 blocks deep.
        int count = 1 + (int) ((quake.magnitude() - SeismicConfig.get(SeismicConfig.FISSURE_MAGNITUDE)) * 2.0);
        int length = 12 + Math.round((quake.magnitude() - 5f) * 8f);
        int depth = 3 + Math.round((quake.magnitude() - 5f) * 2f);
        // At M7 the radius is about 210 blocks, so fissures start within about 74 blocks of the
        // epicentre.
        float spread = quake.radius() * 0.35f;

        for (int f = 0; f < count; f++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double distance = random.nextDouble() * spread;
            Vec3 cursor = new Vec3(epicenter.getX() + Math.cos(angle) * distance, 0.0, epicenter.getZ() + Math.sin(angle) * distance);

            double heading = random.nextDouble() * Math.PI * 2.0;
            for (int step = 0; step < length; step++) {
                // The heading drifts by up to ±0.3 radians per step and the cursor advances one
                // block.
                heading += (random.nextDouble() - 0.5) * 0.6;
                cursor = cursor.add(Math.cos(heading), 0.0, Math.sin(heading));
                // 0 at both ends of the fissure, 1 at its middle. For length 28, step 14 gives
                // width 2 and depth 7, while step 0 gives width 1 and depth max(2, round(2.8)) =
                // 3.
                double middle = 1.0 - Math.abs(step - length / 2.0) / (length / 2.0);
                int width = middle > 0.6 ? 2 : 1;
                int columnDepth = Math.max(2, (int) Math.round(depth * (0.4 + 0.6 * middle)));
                for (int w = 0; w < width; w++) {
                    // The second column of a wide step sits one block to the side of the heading.
                    int x = Mth.floor(cursor.x + Math.cos(heading + Math.PI / 2.0) * w);
                    int z = Mth.floor(cursor.z + Math.sin(heading + Math.PI / 2.0) * w);
                    fissureQueue.add(new BlockPos(x, columnDepth, z));
                }
            }
        }
    }

    private void carveFissures(ServerLevel level) {
        int budget = 6;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Unloaded columns are dropped for good and still use up budget.
        while (budget-- > 0 && !fissureQueue.isEmpty()) {
            BlockPos column = fissureQueue.poll();
            pos.set(column.getX(), 0, column.getZ());
            if (!level.isLoaded(pos)) {
                continue;
            }
            // Digging starts at the highest motion-blocking block, ignoring leaves.
            int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.getX(), column.getZ()) - 1;
            for (int d = 0; d < column.getY(); d++) {
                pos.setY(top - d);
                // Stops before reaching the two lowest layers of the level.
                if (pos.getY() <= level.getMinBuildHeight() + 1) {
                    break;
                }
                BlockState state = level.getBlockState(pos);
                // Only ground in the fissure tag is removed; neighbours then get support checks,
                // so blocks above the gap can react.
                if (state.is(ModTags.FISSURE_GROUND)) {
                    level.levelEvent(2001, pos, Block.getId(state));
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    StructuralIntegrity.requestNeighbours(level, pos);
                } else if (d == 0 && !state.isAir() && state.canBeReplaced()) {
                    level.destroyBlock(pos, false);
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        if (planned != null) {
            tag.put("planned", planned.save());
        }
        if (active != null) {
            tag.put("active", active.save());
        }
        // lastMagnitude is always written; load reads it back as 0 when missing.
        tag.putFloat("lastMagnitude", lastMagnitude);
        tag.putLong("lastQuakeTime", lastQuakeTime);
        return tag;
    }

    private static QuakeManager load(CompoundTag tag, HolderLookup.Provider registries) {
        QuakeManager manager = new QuakeManager();
        if (tag.contains("planned")) {
            manager.planned = Quake.load(tag.getCompound("planned"));
        }
        if (tag.contains("active")) {
            manager.active = Quake.load(tag.getCompound("active"));
        }
        manager.lastMagnitude = tag.getFloat("lastMagnitude");
        // Missing data falls back to -1, matching "never quaked".
        manager.lastQuakeTime = tag.contains("lastQuakeTime") ? tag.getLong("lastQuakeTime") : -1L;
        return manager;
    }
}
