package com.jalvovel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.gametest.framework.GameTestRunner;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 17: the mod's own game tests, run by the host's game-test runner. */
class GameTestsTest {
    private final Host host = new Host();

    @AfterEach
    void stop() {
        host.server.stopServer();
    }

    @Test
    void everyGameTestPasses() {
        List<GameTestRunner.Result> results = GameTestRunner.runAll(host.server, ModLoader.gameTestHolders());
        results.forEach(result -> System.out.println((result.passed() ? "PASS " : "FAIL ") + result.batch() + "/"
                + result.name() + (result.passed() ? "" : ": " + result.message())));
        assertEquals(20, results.size());
        assertEquals(List.of(), results.stream().filter(result -> !result.passed()).map(GameTestRunner.Result::name).toList());
    }
}
