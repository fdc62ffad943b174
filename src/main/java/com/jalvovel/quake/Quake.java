package com.jalvovel.quake;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * One seismic event.
 *
 * {@code epicenter} is null for natural quakes until the epicenter is picked
 * around a chosen player a while before the event.
 */
public record Quake(@Nullable BlockPos epicenter, float magnitude, long start, int duration) {

    public static Quake of(@Nullable BlockPos epicenter, float magnitude, long start) {
        return new Quake(epicenter, magnitude, start, durationFor(magnitude));
    }

    /** How long a quake of this magnitude lasts, in ticks. */
    public static int durationFor(float magnitude) {
        // Duration grows by 50 ticks per magnitude, so an M3 lasts 250 ticks and an M6 lasts 400.
        return 100 + Math.round(magnitude * 50f);
    }

    /**
     * Horizontal radius the shaking reaches, in blocks: nothing at or below M2,
     * 16 at M3, growing as a power of the magnitude above 2.
     */
    public float radius() {
        // For example, an M5 reaches 16 * 3^1.6, which is about 93 blocks.
        return 16f * (float) Math.pow(Math.max(0f, magnitude - 2f), 1.6);
    }

    /** How far out the seismograph can still pick the quake up. */
    public float detectionRadius() {
        // At M2 or below the shaking radius is 0, but the seismograph still detects out to 256
        // blocks.
        return radius() * 3f + 256f;
    }

    public long end() {
        return start + duration;
    }

    public Quake withEpicenter(BlockPos epicenter) {
        return new Quake(epicenter, magnitude, start, duration);
    }

    /**
     * Build-up, plateau, decay: rises over the first 12% of the quake, holds
     * until halfway, then fades to 0.1 at the end.
     */
    public float envelope(long now) {
        // t runs from 0 at the start to 1 at the end. Times before or after the quake give no
        // shaking.
        float t = (float) (now - start) / duration;
        if (t < 0f || t > 1f) {
            return 0f;
        }
        if (t < 0.12f) {
            // Shaking starts at a quarter of full strength rather than zero and reaches 1 at t =
            // 0.12.
            return 0.25f + 0.75f * (t / 0.12f);
        }
        if (t < 0.5f) {
            return 1f;
        }
        return Mth.lerp((t - 0.5f) / 0.5f, 1f, 0.1f);
    }

    /**
     * Effective magnitude at a block: the full magnitude at the epicentre,
     * falling to nothing at the edge of the radius.
     */
    public float intensityAt(BlockPos pos) {
        if (epicenter == null) {
            return 0f;
        }
        double distance = Math.sqrt(horizontalDistanceSqr(pos));
        float falloff = 1f - (float) (distance / radius());
        // Falloff is 1 at the epicentre and 0 at the edge. The 0.7 exponent keeps shaking strong
        // farther out: halfway to the edge, 0.5^0.7 gives about 62% of the magnitude.
        return falloff > 0f ? magnitude * (float) Math.pow(falloff, 0.7) : 0f;
    }

    public double horizontalDistanceSqr(BlockPos pos) {
        if (epicenter == null) {
            // With no epicentre, this makes every distance check against a reach fail.
            return Double.MAX_VALUE;
        }
        double dx = pos.getX() - epicenter.getX();
        double dz = pos.getZ() - epicenter.getZ();
        return dx * dx + dz * dz;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (epicenter != null) {
            tag.put("epicenter", NbtUtils.writeBlockPos(epicenter));
        }
        tag.putFloat("magnitude", magnitude);
        tag.putLong("start", start);
        tag.putInt("duration", duration);
        return tag;
    }

    public static Quake load(CompoundTag tag) {
        // The epicentre key is absent when saved without one, so it loads back as null.
        BlockPos epicenter = NbtUtils.readBlockPos(tag, "epicenter").orElse(null);
        return new Quake(epicenter, tag.getFloat("magnitude"), tag.getLong("start"), tag.getInt("duration"));
    }
}
