/*
 * Runs every game test the loader collected on a new Host's server, printing PASS or FAIL with
 * batch and name, then requires exactly 20 results. The failures are compared with an empty list
 * so a broken run names the tests that failed.
 */
package com.jalvovel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.gametest.framework.GameTestRunner;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** Job 17: the mod's own game tests, run by the host's game-test runner. */
class GameTestsTest {
    @Test
    void everyGameTestPasses() {
        List<GameTestRunner.Result> results = GameTestRunner.runAll(new Host().server, ModLoader.gameTestHolders());
        results.forEach(result -> System.out.println((result.passed() ? "PASS " : "FAIL ") + result.batch() + "/"
                + result.name() + (result.passed() ? "" : ": " + result.message())));
        assertEquals(20, results.size());
        assertEquals(List.of(), results.stream().filter(result -> !result.passed()).map(GameTestRunner.Result::name).toList());
    }
}
