/*
 * Checks that the mod starts on a Host with everything it registers, and that its config file and
 * its shipped data take effect. One test counts the seismic items and looks up the blocks, sound,
 * effect, attachment, creative tab, game rule, command root, thermos fill property, seismograph
 * renderer and thermometer GUI layer. Another writes seismic-common.toml into a temporary folder
 * and reads the values the config ends up with. The last looks up translation keys, recipes, a
 * loot table and an item's display name.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvovel.client.SeismographRenderer;
import com.jalvovel.item.ThermosItem;
import com.jalvovel.registry.*;

import java.nio.file.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 15 and 16: the mod starts on the host, its config file counts, its data and names ship. */
class StartTest {
    @Test
    void modStartsWithItsRegistrationsRulesCommandAndClientParts() {
        Host host = new Host();
        // Counts only ids in the seismic namespace, which include the block items.
        long items = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("seismic")).count();
        assertEquals(4, items);
        assertNotNull(ModBlocks.TIMBER_PROP.get().asItem());
        assertNotNull(ModSounds.CREAK.get());
        assertNotNull(ModEffects.COOLING.get());
        assertNotNull(ModAttachments.BODY_TEMPERATURE.get());
        // The tab shows six stacks although the namespace holds four items.
        assertEquals(6, ModCreativeTabs.MAIN.get().getDisplayItems().size());
        assertTrue(host.level.getGameRules().getBoolean(SeismicMod.RULE_TEMPERATURE));
        assertNotNull(host.server.getCommands().getDispatcher().getRoot().getChild("seismic"));
        ItemStack tea = ThermosItem.filled(ThermosItem.Fill.HOT_TEA);
        // A hot-tea thermos reports 2/3 through the seismic:fill property; the level and entity
        // are passed as null and the seed as 0.
        assertEquals(2 / 3F, ItemProperties.getProperty(tea, SeismicMod.id("fill")).call(tea, null, null, 0), 1e-6);
        // Asks the renderer registry to build a renderer for the seismograph block-entity type,
        // which must be the mod's own renderer.
        assertInstanceOf(SeismographRenderer.class, BlockEntityRenderers.create(ModBlockEntities.SEISMOGRAPH.get()));
        // The client must list a GUI layer keyed seismic:thermometer.
        assertTrue(Minecraft.getInstance().guiLayers().stream().anyMatch(layer -> layer.getKey().equals(SeismicMod.id("thermometer"))));
    }

    @Test
    void configFileSetsValuesAndMissingFileKeepsDefaults(@TempDir Path dir) throws Exception {
        // None of the three values comes back as written: 100.0 reads as 8.0, 2 as 8, and the text
        // "many" as 384.
        Files.writeString(dir.resolve("seismic-common.toml"), "[structure]\nspanMultiplier = 100.0\nchecksPerTick = 2\nmaxPendingCollapses = \"many\"\n");
        new Host(dir);
        assertTrue(SeismicConfig.SPEC.isLoaded());
        assertEquals(8.0, SeismicConfig.get(SeismicConfig.SPAN_MULTIPLIER));
        assertEquals(8, SeismicConfig.get(SeismicConfig.CHECKS_PER_TICK));
        assertEquals(384, SeismicConfig.get(SeismicConfig.MAX_PENDING_COLLAPSES));
        // The config is read through static members, so a Host built without the directory must
        // reset the multiplier to its default of 1.0.
        new Host();
        assertEquals(1.0, SeismicConfig.get(SeismicConfig.SPAN_MULTIPLIER));
    }

    @Test
    void namesAndDataFilesAreThere() {
        Host host = new Host();
        // Each key must resolve in the loaded language, and a failing check names the missing key.
        for (String key : new String[] {"block.seismic.seismograph", "block.seismic.timber_prop", "item.seismic.geo_scanner",
                "item.seismic.thermos", "effect.seismic.warmth", "itemGroup.seismic", "subtitles.seismic.creak"}) {
            assertTrue(Language.getInstance().has(key), key);
        }
        // Each recipe id is looked up in the level's recipe manager under the seismic namespace.
        for (String recipe : new String[] {"geo_scanner", "seismograph", "timber_prop", "thermos"}) {
            assertTrue(host.level.getRecipeManager().byKey(SeismicMod.id(recipe)).isPresent(), recipe);
        }
        assertTrue(BuiltInRegistries.LOOT_TABLE.containsKey(SeismicMod.id("blocks/timber_prop")));
        // The English name of the seismograph item must come out as "Seismograph".
        assertEquals("Seismograph", new ItemStack(ModBlocks.SEISMOGRAPH.get()).getHoverName().getString());
    }
}
