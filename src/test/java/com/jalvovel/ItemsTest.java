/*
 * Checks the scanner and the thermos in Dev's hand. The scanner reports an arm and spends one
 * point of durability, is held back by a cooldown, then reads the body in the air. The thermos
 * fills at water, brews at a campfire and is drunk. Further tests check which block states brew
 * what, what the last sip leaves, and the range of sips a saved stack may have.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.item.ThermosItem;
import com.jalvovel.item.ThermosItem.*;
import com.jalvovel.registry.*;

import net.minecraft.core.Direction;
import net.minecraft.nbt.*;
import net.minecraft.world.level.block.*;

import org.junit.jupiter.api.Test;

/** Jobs 11 and 12: the Geo-Scanner and the thermos in the player's hand. */
class ItemsTest {
    private final Host host = new Host();

    @Test
    void scannerScansAnArmThenCoolsDownThenReadsTheBody() {
        host.run("/fill 5 1 0 5 3 0 minecraft:stone");
        host.run("/fill 6 3 0 14 3 0 minecraft:stone");
        host.hold(ModItems.GEO_SCANNER.get());
        host.useOn(10, 3, 0, Direction.UP);
        // The 9 blocks from x 6 to 14 have no support under them; a scan costs one point of
        // durability.
        assertTrue(host.logged("Scanned 9 unsupported blocks: 6 stressed, 4 critical"));
        assertEquals(1, host.dev.getMainHandItem().getDamageValue());
        host.useOn(10, 3, 0, Direction.UP);
        // An immediate second scan changes nothing, so damage stays at 1.
        assertEquals(1, host.dev.getMainHandItem().getDamageValue());
        host.tick(30);
        // After 30 ticks a use in the air reads the body without costing durability.
        host.use();
        assertTrue(host.logged("Body 37.0 °C, air 14 °C, feels like 14 °C"));
        assertEquals(1, host.dev.getMainHandItem().getDamageValue());
    }

    @Test
    void thermosFillsAtWaterBrewsAtAFireAndIsDrunk() {
        host.hold(ModItems.THERMOS.get());
        host.run("/setblock 0 1 3 minecraft:water");
        // Pitch 30 tilts Dev's view down toward the water three blocks ahead along +z.
        host.dev.setXRot(30);
        host.use();
        assertEquals(new Contents(Fill.WATER, 4), ThermosItem.contents(host.dev.getMainHandItem()));
        host.run("/setblock 2 1 0 minecraft:campfire");
        host.useOn(2, 1, 0, Direction.UP);
        host.use();
        // Brewing keeps the 4 sips, and the drink after it leaves 3 and gives warmth.
        assertEquals(new Contents(Fill.HOT_TEA, 3), ThermosItem.contents(host.dev.getMainHandItem()));
        assertTrue(host.dev.hasEffect(ModEffects.WARMTH));
    }

    @Test
    void whatABlockBrewsAndWhatASipLeaves() {
        for (Block hot : new Block[] {Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.LAVA_CAULDRON, Blocks.MAGMA_BLOCK}) {
            assertEquals(Fill.HOT_TEA, ThermosItem.brewWith(hot.defaultBlockState()));
        }
        for (Block cold : new Block[] {Blocks.ICE, Blocks.BLUE_ICE, Blocks.SNOW_BLOCK, Blocks.POWDER_SNOW, Blocks.POWDER_SNOW_CAULDRON}) {
            assertEquals(Fill.ICED_WATER, ThermosItem.brewWith(cold.defaultBlockState()));
        }
        assertNull(ThermosItem.brewWith(Blocks.FURNACE.defaultBlockState()));
        // A furnace brews only while lit.
        assertEquals(Fill.HOT_TEA, ThermosItem.brewWith(Blocks.FURNACE.defaultBlockState().setValue(AbstractFurnaceBlock.LIT, true)));
        assertNull(ThermosItem.brewWith(Blocks.STONE.defaultBlockState()));
        // Drinking the last sip leaves the empty contents.
        assertEquals(Contents.EMPTY, new Contents(Fill.HOT_TEA, 1).drink());
    }

    @Test
    void savedContentsWithSipsOutsideZeroToFourAreRefused() {
        CompoundTag tag = new CompoundTag();
        tag.putString("fill", "hot_tea");
        tag.putInt("sips", 5);
        // Five sips lie outside 0 to 4 and are refused, while 4 parses.
        assertTrue(Contents.CODEC.parse(NbtOps.INSTANCE, tag).error().isPresent());
        tag.putInt("sips", 4);
        assertEquals(new Contents(Fill.HOT_TEA, 4), Contents.CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow());
    }
}
