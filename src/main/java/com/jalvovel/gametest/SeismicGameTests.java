/*
 * Game tests that build small structures in the "arena" template and then check the mod's systems
 * against them: structural integrity, quakes, the seismograph, the geo scanner, body temperature,
 * and recipes and loot. Most tests call calm first, build a cantilever with the shared helpers,
 * and then either query the code directly or wait a number of ticks and check which blocks remain.
 * Quake tests plan quakes on the manager taken from the level and stop it before they succeed.
 * Tests that change game rules or start quakes use their own batch names, so they never share a
 * batch with each other.
 */
package com.jalvovel.gametest;

import com.jalvovel.SeismicMod;
import com.jalvovel.block.SeismographBlock;
import com.jalvovel.block.entity.SeismographBlockEntity;
import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.climate.ThermalEnvironment;
import com.jalvovel.item.GeoScannerItem;
import com.jalvovel.item.ThermosItem;
import com.jalvovel.physics.StructuralIntegrity;
import com.jalvovel.quake.Quake;
import com.jalvovel.quake.QuakeManager;
import com.jalvovel.registry.ModBlocks;
import com.jalvovel.registry.ModDataComponents;
import com.jalvovel.registry.ModEffects;
import com.jalvovel.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for structural integrity, quakes, the seismograph, the scanner and
 * body temperature.
 */
@GameTestHolder("seismic")
// Templates are looked up by their plain name, not prefixed with the class name.
@PrefixGameTestTemplate(false)
public class SeismicGameTests {

    /**
     * Name of the structure template every test loads; PrefixGameTestTemplate(false) lets it be
     * used as it stands.
     */
    private static final String ARENA = "arena";
    /**
     * Height of the arm, equal to the top block of the stone pillar that cantilever builds at
     * y=2..4.
     */
    private static final int ARM_Y = 4;
    /**
     * Row along z where the pillar, the arm and the props are all placed.
     */
    private static final int ARM_Z = 12;

    /** Earthquakes off, collapse on — walking in must not start a quake. */
    private static void calm(GameTestHelper helper) {
        // The rules are set through the level's server. collapseCanBeSwitchedOff calls this first
        // and then turns collapse off again itself.
        ServerLevel level = helper.getLevel();
        level.getGameRules().getRule(SeismicMod.RULE_EARTHQUAKES).set(false, level.getServer());
        level.getGameRules().getRule(SeismicMod.RULE_COLLAPSE).set(true, level.getServer());
    }

    /** A stone pillar at x=2 carrying an arm that reaches out along +x. */
    private static void cantilever(GameTestHelper helper, int length, BlockState arm) {
        // Three stone blocks from y=2 to y=4 at x=2. The arm is attached to the top one at ARM_Y.
        for (int y = 2; y <= 4; y++) {
            helper.setBlock(new BlockPos(2, y, ARM_Z), Blocks.STONE);
        }
        // The arm covers x=3 to x=2+length, so a length of 12 ends at x=14 and arm(9) is the
        // seventh block out.
        for (int i = 0; i < length; i++) {
            helper.setBlock(new BlockPos(3 + i, ARM_Y, ARM_Z), arm);
        }
    }

    /**
     * Converts an arm x into a relative position on the arm row. Callers pass it to
     * helper.absolutePos before handing it to world code.
     */
    private static BlockPos arm(int x) {
        return new BlockPos(x, ARM_Y, ARM_Z);
    }

    /**
     * Queues a check for each arm block from x=3 out to x=2+length. Blocks placed with setBlock
     * are only evaluated after this request, which is why the collapse tests call it after
     * building.
     */
    private static void checkArm(GameTestHelper helper, int length) {
        for (int i = 0; i < length; i++) {
            StructuralIntegrity.requestCheck(helper.getLevel(), helper.absolutePos(arm(3 + i)));
        }
    }

    /** A prop standing at x under the arm, reaching from the floor up to the arm. */
    private static void props(GameTestHelper helper, int x) {
        // A vertical timber prop. Two of them fill y=2 and y=3 under an arm block at y=4.
        BlockState prop = ModBlocks.TIMBER_PROP.get().defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y);
        helper.setBlock(new BlockPos(x, 2, ARM_Z), prop);
        helper.setBlock(new BlockPos(x, 3, ARM_Z), prop);
    }

    // ── structural stability ─────────────────────────────────────────────────

    @GameTest(template = ARENA)
    public static void groundedBlockIsStable(GameTestHelper helper) {
        // calm comes before building so the new blocks do not trigger a quake.
        calm(helper);
        helper.setBlock(new BlockPos(5, 2, 5), Blocks.STONE);

        // Evaluated at once, with no waiting for ticks. A block resting on the floor should report
        // distance 0.
        var eval = StructuralIntegrity.evaluate(helper.getLevel(), helper.absolutePos(new BlockPos(5, 2, 5)));
        helper.assertTrue(eval.supported() && eval.distance() == 0,
                "A block on the floor must be grounded: " + eval);
        helper.succeed();
    }

    /** Stone reaches exactly seven blocks out. */
    @GameTest(template = ARENA)
    public static void stoneReachesSevenBlocks(GameTestHelper helper) {
        // Twelve blocks of arm run past the limit, so evaluate can be checked both inside and
        // outside the reach.
        calm(helper);
        cantilever(helper, 12, Blocks.STONE.defaultBlockState());
        ServerLevel level = helper.getLevel();

        // arm(9) is seven blocks out from the pillar at x=2 (x=3..9), and arm(10) is the eighth.
        var seventh = StructuralIntegrity.evaluate(level, helper.absolutePos(arm(9)));
        var eighth = StructuralIntegrity.evaluate(level, helper.absolutePos(arm(10)));
        helper.assertTrue(seventh.supported(), "Stone 7 blocks out must hold: " + seventh);
        helper.assertFalse(eighth.supported(), "Stone 8 blocks out must not hold: " + eighth);
        // Stress is expected to approach 1 at the farthest block that holds, so this value must be
        // above 0.9.
        helper.assertTrue(seventh.stress() > 0.9f, "The last block that holds is at full stress: "
                + seventh.stress());
        helper.succeed();
    }

    /**
     * Four glass blocks span x=3..6. arm(4) is the second block out and arm(5) the third, which
     * brackets glass's reach.
     */
    @GameTest(template = ARENA)
    public static void glassReachesLessThanStone(GameTestHelper helper) {
        calm(helper);
        cantilever(helper, 4, Blocks.GLASS.defaultBlockState());

        helper.assertFalse(StructuralIntegrity.evaluate(helper.getLevel(), helper.absolutePos(arm(5))).supported(),
                "Glass 3 blocks out must not hold");
        helper.assertTrue(StructuralIntegrity.evaluate(helper.getLevel(), helper.absolutePos(arm(4))).supported(),
                "Glass 2 blocks out holds");
        helper.succeed();
    }

    /** A cantilever beyond stone's reach must drop its far end and keep the rest. */
    @GameTest(template = ARENA, timeoutTicks = 200)
    public static void cantileverBeyondSpanCollapses(GameTestHelper helper) {
        // Unlike the evaluate tests, this one needs collapse to run over time, so checkArm queues
        // every block and the test waits.
        calm(helper);
        cantilever(helper, 12, Blocks.STONE.defaultBlockState());
        checkArm(helper, 12);

        // succeedWhen re-runs the assertions each tick until all of them pass or the 200-tick
        // timeout is reached.
        helper.succeedWhen(() -> {
            // Stone reaches seven blocks: seven hold, eight do not.
            helper.assertBlockNotPresent(Blocks.STONE, arm(14));
            // x=10 is the first block beyond the seven-block reach, and x=9 the last one that
            // holds.
            helper.assertBlockNotPresent(Blocks.STONE, arm(10));
            helper.assertBlockPresent(Blocks.STONE, arm(9));
            helper.assertBlockPresent(Blocks.STONE, arm(3));
            // And the failure went down, not up:
            helper.assertBlockPresent(Blocks.COBBLESTONE, new BlockPos(14, 2, ARM_Z));
        });
    }

    /**
     * A second stone pillar at x=8 under arm(8) shortens the free span. Blocks x=9..14 then hang
     * six out from it, which is within stone's seven.
     */
    @GameTest(template = ARENA, timeoutTicks = 240)
    public static void pullingAMiddlePillarDropsTheFarEnd(GameTestHelper helper) {
        calm(helper);
        cantilever(helper, 12, Blocks.STONE.defaultBlockState());
        BlockPos top = new BlockPos(8, 3, ARM_Z);
        helper.setBlock(new BlockPos(8, 2, ARM_Z), Blocks.STONE);
        helper.setBlock(top, Blocks.STONE);
        checkArm(helper, 12);

        // The 40-tick delay lets the first round of checks finish with the middle pillar still
        // standing.
        helper.runAfterDelay(40, () -> {
            helper.assertBlockPresent(Blocks.STONE, arm(14)); // six blocks held by one pillar
            // Both blocks are removed by direct placement, so the last line asks for the neighbours
            // to be re-checked.
            helper.setBlock(top, Blocks.AIR);
            // Only the neighbours of the top block are requested, and that block sits directly
            // under the arm. The lower block has just been cleared too, so nothing is left holding
            // it.
            helper.setBlock(new BlockPos(8, 2, ARM_Z), Blocks.AIR);
            StructuralIntegrity.requestNeighbours(helper.getLevel(), helper.absolutePos(top));
        });

        // With only the pillar at x=2 left, the reach of seven keeps x=3..9 and drops x=10..14.
        helper.runAfterDelay(200, () -> {
            // Beyond the pillar the span is too far to hold.
            helper.assertBlockPresent(Blocks.STONE, arm(8));
            helper.assertBlockPresent(Blocks.STONE, arm(9));
            helper.assertBlockNotPresent(Blocks.STONE, arm(10));
            helper.assertBlockNotPresent(Blocks.STONE, arm(14));
            helper.succeed();
        });
    }

    // ── timber props ─────────────────────────────────────────────────────────

    @GameTest(template = ARENA, timeoutTicks = 120)
    public static void timberPropHoldsTheArm(GameTestHelper helper) {
        // The props at x=12 are ten blocks out from the pillar. The far end at x=14 is then two
        // blocks past a prop.
        calm(helper);
        cantilever(helper, 12, Blocks.STONE.defaultBlockState());
        props(helper, 12);
        checkArm(helper, 12);

        // After 80 ticks of checks, every block from x=3 to x=14 must still be there.
        helper.runAfterDelay(80, () -> {
            for (int x = 3; x <= 14; x++) {
                helper.assertBlockPresent(Blocks.STONE, arm(x));
            }
            helper.succeed();
        });
    }

    /** An overhanging block creaks before it falls, leaving time to prop it. */
    @GameTest(template = ARENA, timeoutTicks = 120)
    public static void creakingGivesTimeToProp(GameTestHelper helper) {
        // Ten arm blocks end at x=12, ten out from the pillar and past stone's reach of seven.
        // Only that far end is queued for a check.
        calm(helper);
        cantilever(helper, 10, Blocks.STONE.defaultBlockState());
        StructuralIntegrity.requestCheck(helper.getLevel(), helper.absolutePos(arm(12)));

        // Three ticks in, the block must be creaking and not yet fallen. Props placed now must
        // arrive in time to save it.
        helper.runAfterDelay(3, () -> {
            helper.assertTrue(StructuralIntegrity.isCreaking(
                            helper.getLevel(), helper.absolutePos(arm(12))),
                    "The overhanging block must creak before it falls");
            props(helper, 12); // under the far end, while it is still creaking
        });

        // After 60 ticks the far end must still be standing. That shows placing props while it
        // creaks stops the collapse.
        helper.runAfterDelay(60, () -> {
            helper.assertBlockPresent(Blocks.STONE, arm(12));
            helper.succeed();
        });
    }

    // ── the off switch ───────────────────────────────────────────────────────

    @GameTest(template = ARENA, batch = "rule", timeoutTicks = 100)
    public static void collapseCanBeSwitchedOff(GameTestHelper helper) {
        // Collapse is switched off after calm has turned it on. The rule applies to the whole
        // level, so the test has its own "rule" batch.
        calm(helper);
        ServerLevel level = helper.getLevel();
        level.getGameRules().getRule(SeismicMod.RULE_COLLAPSE).set(false, level.getServer());
        cantilever(helper, 12, Blocks.STONE.defaultBlockState());
        checkArm(helper, 12);

        // The checks are queued but must remove nothing. The rule is put back to true before
        // succeeding so later batches run with collapse on.
        helper.runAfterDelay(60, () -> {
            helper.assertBlockPresent(Blocks.STONE, arm(14)); // checked, but nothing fell
            level.getGameRules().getRule(SeismicMod.RULE_COLLAPSE).set(true, level.getServer());
            helper.succeed();
        });
    }

    // ── quakes ───────────────────────────────────────────────────────────────

    /** A running quake shortens how far a span can reach. */
    @GameTest(template = ARENA, batch = "quake_weakens", timeoutTicks = 200)
    public static void quakeWeakensSpans(GameTestHelper helper) {
        // Each quake test has its own batch, because they all share the manager taken from the
        // level.
        calm(helper);
        ServerLevel level = helper.getLevel();
        // Six blocks out: within stone's calm reach of seven.
        cantilever(helper, 8, Blocks.STONE.defaultBlockState());
        // arm(8) is the sixth block out from the pillar (x=3..8). The quake's epicenter is placed
        // on that block.
        BlockPos sixth = helper.absolutePos(arm(8));
        helper.assertTrue(StructuralIntegrity.evaluate(level, sixth).supported(),
                "Six blocks out holds on a calm day");

        // The start time is the current game time, so the quake can run at once without a waiting
        // period.
        QuakeManager.get(level).plan(Quake.of(sixth, 5.9f, level.getGameTime()));

        // Checks repeat until the manager reports an active quake that makes the sixth block fail.
        // Only then is the quake stopped, and the block must be supported again right after.
        helper.succeedWhen(() -> {
            helper.assertTrue(QuakeManager.get(level).active() != null, "The quake must be running");
            helper.assertFalse(StructuralIntegrity.evaluate(level, sixth).supported(),
                    "During the quake six blocks out must fail");
            // And it puts back what it borrowed:
            QuakeManager.get(level).stop(level);
            helper.assertTrue(StructuralIntegrity.evaluate(level, sixth).supported(),
                    "After the quake the span is back");
        });
    }

    /** A planned quake waits, then runs, and stopping clears both. */
    @GameTest(template = ARENA, batch = "quake_lifecycle", timeoutTicks = 100)
    public static void quakeStartsAndStops(GameTestHelper helper) {
        // The quake is planned five ticks ahead so the test can see it waiting before it runs.
        calm(helper);
        ServerLevel level = helper.getLevel();
        QuakeManager manager = QuakeManager.get(level);

        var epicenter = helper.absolutePos(new BlockPos(12, 3, 12));
        // Magnitude 4.0 at a point in the middle of the arena, starting at game time + 5.
        manager.plan(Quake.of(epicenter, 4.0f, level.getGameTime() + 5));

        helper.assertTrue(manager.active() == null, "A planned quake is not running yet");

        // Sampled after the planned start.
        helper.runAfterDelay(10, () -> {
            helper.assertTrue(manager.active() != null, "The quake must have started");
            helper.assertTrue(manager.signalAt(level, epicenter) > 0, "The epicenter reads a signal");
            manager.stop(level);
            // stop must clear both slots: the running quake and any plan left waiting.
            helper.assertTrue(manager.active() == null && manager.planned() == null,
                    "Stopped means nothing runs or waits");
            helper.succeed();
        });
    }

    // ── the seismograph ──────────────────────────────────────────────────────

    private static SeismographBlockEntity seismograph(GameTestHelper helper, BlockPos pos, boolean paper) {
        // Places a seismograph and takes its block entity. With paper set, a mock server player
        // loads a stack of three sheets.
        helper.setBlock(pos, ModBlocks.SEISMOGRAPH.get().defaultBlockState());
        SeismographBlockEntity be = helper.getBlockEntity(pos);
        if (paper) {
            ServerPlayer player = helper.makeMockServerPlayerInLevel();
            be.loadPaper(new ItemStack(Items.PAPER, 3), player);
        }
        return be;
    }

    /**
     * The drum picks up foreshocks of a planned quake, and its redstone and
     * comparator outputs match the reading.
     */
    @GameTest(template = ARENA, batch = "seismo_foreshock", timeoutTicks = 100)
    public static void seismographHearsForeshocks(GameTestHelper helper) {
        calm(helper);
        ServerLevel level = helper.getLevel();
        BlockPos pos = new BlockPos(6, 2, 6);
        SeismographBlockEntity be = seismograph(helper, pos, true);
        // Three sheets were offered, but the drum's tick count must equal exactly one sheet's
        // worth.
        helper.assertTrue(be.paperTicks() == SeismographBlockEntity.TICKS_PER_SHEET, "One sheet loaded per click");

        // A strong quake planned far off and well ahead, so only its foreshocks arrive.
        BlockPos epicenter = helper.absolutePos(pos).offset(300, 0, 0);
        QuakeManager.get(level).plan(Quake.of(epicenter, 6.5f, level.getGameTime() + 1200));

        // The signal and its outputs must agree whenever they are sampled.
        helper.succeedWhen(() -> {
            helper.assertTrue(be.signal() > 0, "The drum must pick up the foreshocks");

            var absolute = helper.absolutePos(pos);
            BlockState state = level.getBlockState(absolute);
            helper.assertTrue(state.getSignal(level, absolute, Direction.NORTH) == be.signal(),
                    "Redstone output = reading");
            helper.assertTrue(state.getAnalogOutputSignal(level, absolute) == be.signal(),
                    "Comparator output = reading");
            helper.assertTrue(state.getValue(SeismographBlock.PAPER), "Paper shows on the block");
            // The quake is only stopped once every assertion above has passed on the same tick.
            QuakeManager.get(level).stop(level);
        });
    }

    /**
     * A quake is planned directly under a drum with no paper, 600 ticks ahead, and the test waits
     * 30 ticks.
     */
    @GameTest(template = ARENA, batch = "seismo_nopaper", timeoutTicks = 100)
    public static void seismographWithoutPaperIsSilent(GameTestHelper helper) {
        calm(helper);
        ServerLevel level = helper.getLevel();
        BlockPos pos = new BlockPos(6, 2, 6);
        SeismographBlockEntity be = seismograph(helper, pos, false);

        QuakeManager.get(level).plan(Quake.of(helper.absolutePos(pos), 5.0f, level.getGameTime() + 600));

        // Without paper the drum reads nothing, even with a quake planned right under it.
        helper.runAfterDelay(30, () -> {
            // A zero reading is required even though there are foreshocks right at the block.
            helper.assertTrue(be.signal() == 0, "No paper, no reading");
            QuakeManager.get(level).stop(level);
            helper.succeed();
        });
    }

    /** A quake right under the drum raises the alarm and moves the pen. */
    @GameTest(template = ARENA, batch = "seismo_alarm", timeoutTicks = 200)
    public static void seismographAlarmsDuringQuake(GameTestHelper helper) {
        calm(helper);
        ServerLevel level = helper.getLevel();
        BlockPos pos = new BlockPos(6, 2, 6);
        SeismographBlockEntity be = seismograph(helper, pos, true);

        // Magnitude 5.0 directly under the drum, starting now, so the drum should reach the alarm
        // level during the main shaking.
        QuakeManager.get(level).plan(Quake.of(helper.absolutePos(pos), 5.0f, level.getGameTime()));

        // Each attempt checks the signal against ALARM_LEVEL, then the block's ALARM property,
        // then the trace.
        helper.succeedWhen(() -> {
            helper.assertTrue(be.signal() >= SeismographBlockEntity.ALARM_LEVEL, "A M5 under the drum rings the alarm: " + be.signal());
            helper.assertTrue(helper.getBlockState(pos).getValue(SeismographBlock.ALARM), "The lamp is lit");
            // And the pen was really at it: at least one of the first eight trace
            // samples must show a clear swing.
            boolean moving = false;
            // Trace samples 0 to 7 are checked. One with an absolute value of 3 or more is enough
            // to pass.
            for (int i = 0; i < 8; i++) {
                moving |= Math.abs(be.traceSample(i)) >= 3;
            }
            helper.assertTrue(moving, "The pen draws the shaking");
            QuakeManager.get(level).stop(level);
        });
    }

    // ── the probe and the forecast ───────────────────────────────────────────

    /**
     * The scanner shows stress growing out along the arm, and each sweep costs
     * durability and puts it on cooldown.
     */
    @GameTest(template = ARENA)
    public static void scannerPaintsStressAndWears(GameTestHelper helper) {
        calm(helper);
        ServerLevel level = helper.getLevel();
        // Six arm blocks cover x=3..8, and the scan is aimed at arm(5) in the middle.
        cantilever(helper, 6, Blocks.STONE.defaultBlockState());

        GeoScannerItem.ScanResult result = GeoScannerItem.scan(level, helper.absolutePos(arm(5)));

        // Far blocks are more stressed than near ones.
        float near = -1, far = -1;
        for (int i = 0; i < result.positions().length; i++) {
            // Positions come back packed as longs and are unpacked with BlockPos.of. Index i lines
            // up with the same index in the stress array.
            BlockPos pos = BlockPos.of(result.positions()[i]);
            // Each stress byte is read as unsigned and scaled to 0..1. For example, a byte of -1
            // becomes 255 and then 1.0, and 128 becomes about 0.50.
            float stress = (result.stress()[i] & 0xFF) / 255f;
            // arm(3) is the block next to the pillar and arm(8) the far end, so stress should rise
            // from near to far.
            if (pos.equals(helper.absolutePos(arm(3)))) near = stress;
            if (pos.equals(helper.absolutePos(arm(8)))) far = stress;
        }
        helper.assertTrue(near >= 0 && far >= 0, "Both ends of the arm must be scanned");
        helper.assertTrue(far > near,
                "The far end is more stressed (" + far + " vs " + near + ")");

        // And it wears, and goes on cooldown.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack scanner = new ItemStack(ModItems.GEO_SCANNER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, scanner);
        BlockPos target = helper.absolutePos(arm(5));
        // The hit is the centre of the target block on its top face, with the scanner in the main
        // hand of a survival-mode mock player.
        scanner.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(target), Direction.UP, target, false)));

        // Survival mode means durability is used, and one sweep should take exactly one point.
        helper.assertTrue(scanner.getDamageValue() == 1, "A sweep costs one durability");
        helper.assertTrue(player.getCooldowns().isOnCooldown(ModItems.GEO_SCANNER.get()),
                "And puts it on cooldown");
        helper.succeed();
    }

    @GameTest(template = ARENA, batch = "forecast", timeoutTicks = 60)
    public static void forecastReadsThePlan(GameTestHelper helper) {
        calm(helper);
        ServerLevel level = helper.getLevel();
        QuakeManager manager = QuakeManager.get(level);
        // Stopping first clears any quake a previous test left planned, so the reading starts from
        // nothing.
        manager.stop(level); // nothing planned

        BlockPos here = helper.absolutePos(new BlockPos(5, 2, 5));
        // Either the resolved string or the text's contents may carry "calm". Contents of a
        // translatable component print their key, so a translated string would also pass here.
        helper.assertTrue(GeoScannerItem.forecast(level, here).getString().contains("calm")
                        || GeoScannerItem.forecast(level, here).getContents().toString().contains("calm"),
                "Nothing planned reads calm");

        // Strong and near, to the north.
        manager.plan(Quake.of(here.offset(0, 0, -200), 6.0f, level.getGameTime() + 1000));
        // The contents string is used so translation keys such as the compass direction key can be
        // matched.
        String text = GeoScannerItem.forecast(level, here).getContents().toString();
        helper.assertTrue(text.contains("foreshock") && text.contains("compass.seismic.n"),
                "A near planned quake to the north reads as foreshocks: " + text);
        manager.stop(level);
        helper.succeed();
    }

    // ── temperature ─────────────────────────────────────────────────────────

    /** Nearby lava warms and blue ice cools, read through the thermal sampler. */
    @GameTest(template = ARENA)
    public static void lavaWarmsAndIceCools(GameTestHelper helper) {
        // Unlike the tests above, this one does not call calm. It only reads heat sources and
        // places no structure.
        ServerLevel level = helper.getLevel();
        BlockPos center = helper.absolutePos(new BlockPos(12, 3, 12));

        // The baseline is taken first, because the template's own blocks are part of every later
        // reading.
        float before = ThermalEnvironment.sources(level, center);

        // Lava one block to the side of the centre and two blocks below it must raise the reading
        // by more than 5.
        helper.setBlock(new BlockPos(13, 1, 12), Blocks.LAVA);
        float hot = ThermalEnvironment.sources(level, center);

        // The lava is replaced rather than added to, and a second blue ice block goes on the other
        // side, so the cold reading has no lava in it.
        helper.setBlock(new BlockPos(13, 1, 12), Blocks.BLUE_ICE);
        helper.setBlock(new BlockPos(11, 1, 12), Blocks.BLUE_ICE);
        float cold = ThermalEnvironment.sources(level, center);

        helper.assertTrue(hot > before + 5f, "Lava next to you is hot: " + before + " -> " + hot);
        helper.assertTrue(cold < before, "Blue ice cools: " + cold);
        helper.succeed();
    }

    /**
     * Leather armour raises the felt temperature, and hot tea from the thermos
     * adds Warmth on top.
     */
    @GameTest(template = ARENA)
    public static void leatherInsulatesAndTeaWarms(GameTestHelper helper) {
        // A mock survival player in air at -15. felt gives the temperature felt for that air with
        // the player's current gear and effects.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        float out = -15f;

        float naked = ThermalEnvironment.felt(player, out);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.LEATHER_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.LEATHER_LEGGINGS));
        float dressed = ThermalEnvironment.felt(player, out);
        // Two leather pieces must raise the felt temperature by at least 9.
        helper.assertTrue(dressed >= naked + 9f,
                "Two leather pieces cancel about 10 degrees: " + naked + " -> " + dressed);

        // And tea. What gets brewed depends on the block state used.
        ItemStack thermos = ThermosItem.filled(ThermosItem.Fill.WATER);
        helper.assertTrue(ThermosItem.brewWith(
                Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true))
                == ThermosItem.Fill.HOT_TEA, "A lit campfire brews tea");
        helper.assertTrue(ThermosItem.brewWith(
                Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false)) == null,
                "A cold campfire does not");
        helper.assertTrue(ThermosItem.brewWith(Blocks.PACKED_ICE.defaultBlockState())
                == ThermosItem.Fill.ICED_WATER, "Ice chills");

        // Drinking it burns a sip, not the item, and gives the effect.
        thermos.set(ModDataComponents.THERMOS.get(), new ThermosItem.Contents(ThermosItem.Fill.HOT_TEA, ThermosItem.SIPS));
        // Drinking goes through finishUsingItem on the item, as a completed use would.
        thermos.getItem().finishUsingItem(thermos, helper.getLevel(), player);
        helper.assertTrue(player.hasEffect(ModEffects.WARMTH), "Tea gives Warmth");
        helper.assertTrue(ThermosItem.contents(thermos).sips() == 3, "One sip gone");

        // Warmth adds about 14 degrees on top of the clothing.
        float warm = ThermalEnvironment.felt(player, out);
        helper.assertTrue(warm >= dressed + 13f, "Warmth adds 14 degrees: " + warm);
        helper.succeed();
    }

    /** Body temperature drifts toward the air and recovers in comfortable air. */
    @GameTest(template = ARENA)
    public static void bodyDriftsWithTheAir(GameTestHelper helper) {
        // Each step call takes the body temperature, the air temperature and a time step of 1.
        // Each check compares one step against its starting value.
        helper.assertTrue(BodyTemperature.step(37f, -20f, 1f) < 37f, "Cold air cools the body");
        helper.assertTrue(BodyTemperature.step(37f, 50f, 1f) > 37f, "Hot air heats it");
        helper.assertTrue(BodyTemperature.step(35f, 20f, 1f) > 35f, "Comfortable air brings it back");

        // Count the seconds an unprotected body at -10 C takes to drop to 35 C.
        int seconds = 0;
        float body = 37f;
        while (body > 35f && seconds < 1000) {
            body = BodyTemperature.step(body, -10f, 1f);
            seconds++;
        }
        // The count must be between 21 and 119 steps.
        helper.assertTrue(seconds > 20 && seconds < 120,
                "Unprotected at -10 C, mild hypothermia takes under two minutes: " + seconds + " s");
        helper.succeed();
    }

    @GameTest(template = ARENA)
    public static void extremesHaveEffects(GameTestHelper helper) {
        // A mock server player is used, because effects and frozen ticks are applied to a player
        // in the level.
        ServerPlayer player = helper.makeMockServerPlayerInLevel();

        // 32.5 is set and then read back with get, so applyEffects sees the value as it was
        // stored.
        BodyTemperature.set(player, 32.5f);
        BodyTemperature.applyEffects(player, BodyTemperature.get(player));
        // An amplifier of 1 is the second level of Slowness.
        helper.assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN)
                && player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier() == 1,
                "Severe hypothermia: Slowness II");
        helper.assertTrue(player.hasEffect(MobEffects.DIG_SLOWDOWN), "and Mining Fatigue");
        helper.assertTrue(player.getTicksFrozen() > 0, "and frost on the screen");

        // And at the hot end:
        player.removeAllEffects();
        BodyTemperature.set(player, 39f);
        BodyTemperature.applyEffects(player, BodyTemperature.get(player));
        helper.assertTrue(player.hasEffect(MobEffects.WEAKNESS), "Heat exhaustion: Weakness");
        helper.succeed();
    }

    // ── recipes and loot ─────────────────────────────────────────────────────

    /** The recipes are loaded, and the seismograph drops itself when mined. */
    @GameTest(template = ARENA)
    public static void recipesAndLootAreLoaded(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();

        // Each of the four recipe ids must exist in the level's recipe manager under the mod's
        // namespace.
        for (String recipe : List.of("geo_scanner", "seismograph", "timber_prop", "thermos")) {
            helper.assertTrue(level.getRecipeManager().byKey(SeismicMod.id(recipe)).isPresent(),
                    "Missing recipe " + recipe);
        }

        // The table is looked up in the server's reloadable registries under the loot-table key
        // blocks/seismograph.
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, SeismicMod.id("blocks/seismograph")));
        BlockPos pos = helper.absolutePos(new BlockPos(4, 1, 4));
        // These are the parameters of a block break: the origin at the block's centre, an iron
        // pickaxe as the tool, and the seismograph's default state.
        var drops = table.getRandomItems(new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, new ItemStack(Items.IRON_PICKAXE))
                .withParameter(LootContextParams.BLOCK_STATE, ModBlocks.SEISMOGRAPH.get().defaultBlockState())
                .create(LootContextParamSets.BLOCK));
        // Exactly one stack is required, and it must be the seismograph item.
        helper.assertTrue(drops.size() == 1 && drops.get(0).is(ModItems.SEISMOGRAPH.get()),
                "The seismograph drops itself: " + drops);
        helper.succeed();
    }
}
