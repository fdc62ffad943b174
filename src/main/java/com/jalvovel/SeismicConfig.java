/*
 * Defines the mod's common config options for structural collapse, natural quakes and body
 * temperature, each created on one shared builder and gathered into SPEC. The get overloads read a
 * value through SPEC: they return the configured value once the spec is loaded and the declared
 * default before that, so code that runs early still gets a usable number.
 */
package com.jalvovel;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Common config. */
public final class SeismicConfig {

    /**
     * Static fields initialise in textual order, so this builder must come before every option,
     * and SPEC must stay after the last define for that option to be part of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Structural collapse
    public static final ModConfigSpec.DoubleValue SPAN_MULTIPLIER = BUILDER
            .comment("Multiplies how far every material can reach out without support "
                    + "(1.0 = realistic, 2.0 = forgiving).")
            .defineInRange("structure.spanMultiplier", 1.0, 0.25, 8.0);
    /**
     * The range allows from 8 up to 4096 checks in one tick for each dimension.
     */
    public static final ModConfigSpec.IntValue CHECKS_PER_TICK = BUILDER
            .comment("Support checks run per tick and per dimension. Extra checks wait for "
                    + "the next tick (anti-lag budget).")
            .defineInRange("structure.checksPerTick", 96, 8, 4096);
    public static final ModConfigSpec.IntValue MAX_PENDING_COLLAPSES = BUILDER
            .comment("How many creaking blocks can be waiting to fall at once in one dimension.")
            .defineInRange("structure.maxPendingCollapses", 384, 16, 8192);
    public static final ModConfigSpec.BooleanValue RUBBLE = BUILDER
            .comment("Stone that caves in lands as cobblestone (and deepslate as cobbled deepslate).")
            .define("structure.rubble", true);

    // Natural quakes
    public static final ModConfigSpec.DoubleValue MIN_DAYS_BETWEEN_QUAKES = BUILDER
            .comment("Shortest time between two natural quakes, in Minecraft days.")
            .defineInRange("quake.minDaysBetween", 2.0, 0.05, 365.0);
    /**
     * Validated on its own range of 0.05 to 365 days, separately from the minimum above.
     */
    public static final ModConfigSpec.DoubleValue MAX_DAYS_BETWEEN_QUAKES = BUILDER
            .comment("Longest time between two natural quakes, in Minecraft days.")
            .defineInRange("quake.maxDaysBetween", 5.0, 0.05, 365.0);
    public static final ModConfigSpec.DoubleValue MAX_NATURAL_MAGNITUDE = BUILDER
            .comment("Strongest natural quake (Richter-like scale, 3 = barely felt, 8 = catastrophic).")
            .defineInRange("quake.maxNaturalMagnitude", 7.0, 3.0, 9.0);
    /**
     * The upper bound of 10 lies past the largest natural magnitude of 9, which makes the
     * disabling value in the comment reachable.
     */
    public static final ModConfigSpec.DoubleValue FISSURE_MAGNITUDE = BUILDER
            .comment("Quakes at or above this magnitude tear open fissures in natural ground. "
                    + "Set above 9 to disable.")
            .defineInRange("quake.fissureMagnitude", 6.0, 3.0, 10.0);
    /**
     * Measured in game ticks, so the default 6000 is five minutes at 20 ticks per second, a
     * quarter of a 24000-tick day.
     */
    public static final ModConfigSpec.IntValue WARNING_TICKS = BUILDER
            .comment("How long before a quake the foreshocks start (what seismographs and the "
                    + "Geo-Scanner can detect).")
            .defineInRange("quake.warningTicks", 6000, 200, 48000);

    // Body temperature
    public static final ModConfigSpec.DoubleValue TEMPERATURE_RATE = BUILDER
            .comment("How fast the body heats up or cools down (1.0 = default).")
            .defineInRange("temperature.rate", 1.0, 0.1, 10.0);

    /**
     * Built once, after all defines; the mod entry point registers this spec as the COMMON config.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Only holds static members, so it is never instantiated.
     */
    private SeismicConfig() {}

    /**
     * Until SPEC is loaded, the declared default is returned and the live value is not read.
     */
    public static double get(ModConfigSpec.DoubleValue value) {
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static int get(ModConfigSpec.IntValue value) {
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static boolean get(ModConfigSpec.BooleanValue value) {
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }
}
