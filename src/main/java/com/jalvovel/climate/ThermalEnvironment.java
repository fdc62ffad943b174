package com.jalvovel.climate;

import com.jalvovel.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Everything that pushes the body's temperature around. The surrounding air
 * is the sum of two influences:
 *
 * <ol>
 *   <li><b>Weather</b> — the biome's climate, how high the player stands, the
 *       height of the sun, rain and whether the sky is visible. Dark caves
 *       blend towards a ground temperature derived from the player's depth;
 *       sheltered spots that still get some sky light are a little cooler.
 *       Standing in water pulls the air towards a cool value.
 *   <li><b>Block heat</b> — fire, lava, furnaces, torches and ice warm or cool
 *       the player within a few blocks.
 * </ol>
 *
 * The felt temperature then accounts for armor (insulation against cold,
 * extra load in heat), warming and cooling effects, and sprinting.
 */
public final class ThermalEnvironment {
    private ThermalEnvironment() {}

    /** Horizontal radius that block heat reaches out to. */
    public static final int SOURCE_RADIUS = 4;

    /** Ambient temperature in degrees, as a player would feel it. */
    public static float ambient(Player player) {
        // Always scans blocks, unlike the cached path in BodyTemperature.update.
        Level level = player.level();
        BlockPos pos = player.blockPosition();
        return weather(level, pos) + sources(level, pos);
    }

    /** Biome climate, altitude and the visible part of the sky. */
    public static float weather(Level level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        // Map the biome's base temperature into degrees, cooling the air
        // steadily with altitude above y 80.
        float base = biome.value().getBaseTemperature() - Math.max(0, pos.getY() - 80) * 0.00125f;
        // Base temperature 0 gives -10, 0.8 gives 14 and 2.0 gives 50. At y 280 the altitude term
        // subtracts 0.25, which is 7.5 degrees.
        float t = -10.0f + 30.0f * base;

        // A floor, so ultra-warm dimensions never read below 48 before the other adjustments.
        if (level.dimensionType().ultraWarm()) t = Math.max(t, 48.0f);

        boolean open = level.canSeeSky(pos);
        if (open && level.dimensionType().hasSkyLight()) {
            // The sun moves across the sky over a full day; noon adds heat,
            // midnight removes it, dawn and dusk are neutral.
            long time = level.getDayTime() % 24000L;
            // Time 6000 gives +4, 18000 gives -6, and 0 and 12000 give 0. Night is colder than
            // noon is warm.
            double sun = Math.sin(time / 24000.0 * Math.PI * 2.0);
            t += (float) (sun > 0 ? sun * 4.0 : sun * 6.0);
            // Checked one block up, at head height.
            if (level.isRainingAt(pos.above())) t -= 5.0f;
        } else if (level.dimensionType().hasSkyLight()) {
            if (level.getBrightness(LightLayer.SKY, pos) == 0) {
                // Deep caves report the ground's own temperature rather than
                // pretending a nearby surface biome's day/night cycle
                // reached down here.
                float cave = 12.0f + Math.max(0, -pos.getY()) * 0.12f;
                t += (cave - t) * 0.75f;
            } else {
                // Roofed but still reached by some sky light: a flat cooling.
                t -= 4.0f;
            }
        }

        // Standing in water steals heat far faster than air does.
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            // Moves 60% of the way to 10. For example, 30 becomes 18 and -10 becomes 2.
            t += (10.0f - t) * 0.6f;
        }
        return t;
    }

    /** Combined warming/cooling from blocks within {@link #SOURCE_RADIUS} horizontally and 2 vertically. */
    public static float sources(Level level, BlockPos center) {
        float total = 0.0f;
        // Scans a 9×5×9 box of 405 positions, so this is the costly part that BodyTemperature
        // caches.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -SOURCE_RADIUS; x <= SOURCE_RADIUS; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -SOURCE_RADIUS; z <= SOURCE_RADIUS; z++) {
                    cursor.set(center.getX() + x, center.getY() + y, center.getZ() + z);
                    // Unloaded positions are skipped rather than forcing their chunks to load.
                    if (!level.isLoaded(cursor)) continue;
                    float heat = heatOf(level.getBlockState(cursor));
                    if (heat == 0.0f) continue;
                    float dist = (float) Math.sqrt(x * x + y * y + z * z);
                    // Heat falls off with distance. Lava one block away adds 18 / 1.6 = 11.25.
                    total += heat / (1.0f + dist * 0.6f);
                }
            }
        }
        // Caps the total so that many sources cannot run away.
        return Mth.clamp(total, -20.0f, 40.0f);
    }

    /** Degrees a single block contributes to ambient temperature. 0 = neither. */
    public static float heatOf(BlockState state) {
        if (state.isAir()) return 0.0f;
        if (state.is(Blocks.LAVA) || state.is(Blocks.LAVA_CAULDRON)) return 18.0f;
        if (state.is(BlockTags.FIRE)) return 12.0f;
        if (state.getBlock() instanceof CampfireBlock) {
            // An unlit campfire or furnace gives no heat at all.
            return state.getValue(CampfireBlock.LIT) ? 10.0f : 0.0f;
        }
        if (state.getBlock() instanceof AbstractFurnaceBlock) {
            return state.getValue(AbstractFurnaceBlock.LIT) ? 7.0f : 0.0f;
        }
        if (state.is(Blocks.MAGMA_BLOCK)) return 5.0f;
        if (state.is(Blocks.TORCH) || state.is(Blocks.WALL_TORCH) || state.is(Blocks.LANTERN)) return 1.0f;
        if (state.is(Blocks.BLUE_ICE)) return -6.0f;
        if (state.is(Blocks.PACKED_ICE) || state.is(Blocks.POWDER_SNOW)) return -4.0f;
        if (state.is(Blocks.ICE) || state.is(Blocks.SNOW_BLOCK)) return -2.0f;
        return 0.0f;
    }

    /** How shielded the player is from cold: each armor piece helps. */
    public static float insulation(Player player) {
        float total = 0.0f;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.getItem() instanceof ArmorItem armor) {
                // Leather insulates best; other armor helps a little.
                total += armor.getMaterial().value() == ArmorMaterials.LEATHER.value() ? 5.0f : 1.5f;
            }
        }
        return total;
    }

    /** How much hotter the player's non-leather armor makes it. */
    public static float heatLoad(Player player) {
        float total = 0.0f;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.getItem() instanceof ArmorItem armor
                    && armor.getMaterial().value() != ArmorMaterials.LEATHER.value()) {
                total += 1.5f;
            }
        }
        return total;
    }

    /** Ambient adjusted for armor, warming and cooling effects, and sprinting. */
    public static float felt(Player player, float ambient) {
        float felt = ambient;
        if (felt < BodyTemperature.COMFORT_LOW) {
            // Insulation can lift cold air up to COMFORT_LOW but never into the comfort band. For
            // example, -5 in full leather becomes 10.
            felt = Math.min(BodyTemperature.COMFORT_LOW, felt + insulation(player));
        } else if (felt > BodyTemperature.COMFORT_HIGH) {
            // Armor heat load applies only above COMFORT_HIGH. Air inside the band is unaffected
            // by armor.
            felt += heatLoad(player);
        }
        MobEffectInstance warm = player.getEffect(ModEffects.WARMTH);
        // Applied after the armor terms, so effects can carry felt across either band edge.
        // Amplifier 0 adds 14 and amplifier 1 adds 28.
        if (warm != null) felt += 14.0f * (warm.getAmplifier() + 1);
        MobEffectInstance cool = player.getEffect(ModEffects.COOLING);
        if (cool != null) felt -= 14.0f * (cool.getAmplifier() + 1);
        if (player.isSprinting()) felt += 4.0f;
        return felt;
    }
}
