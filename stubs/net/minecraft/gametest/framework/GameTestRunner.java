// Stand-in for Minecraft's GameTestRunner: runs every @GameTest method of the given holder classes, batch by
// batch, each in its own region of the flat world (relative y 1 is the ground's top layer), ticking the
// server until each test succeeds, fails or times out. Templates are engine scenes and are not built.
package net.minecraft.gametest.framework;

import java.lang.reflect.*;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

public final class GameTestRunner {
	private static final int REGION_SPACING = 48;
	/**
	 * Results carry no required flag, so an optional test's failure looks like any other;
	 * Minecraft reports optional failures apart.
	 */
	public record Result(String name, String batch, boolean passed, @Nullable String message) {}
	private GameTestRunner() {}

	public static List<Result> runAll(MinecraftServer server, Collection<Class<?>> holders) {
		Map<String, List<Method>> batches = new LinkedHashMap<>();
		for (Class<?> holder : holders) {
			List<Method> methods = new ArrayList<>(List.of(holder.getDeclaredMethods()));
			methods.sort(Comparator.comparing(Method::getName));
			for (Method method : methods) {
				GameTest test = method.getAnnotation(GameTest.class);
				if (test != null) {
					batches.computeIfAbsent(test.batch(), key -> new ArrayList<>()).add(method);
				}
			}
		}
		List<Result> results = new ArrayList<>();
		int region = 0;
		for (Map.Entry<String, List<Method>> batch : batches.entrySet()) {
			List<Running> running = new ArrayList<>();
			for (Method method : batch.getValue()) {
				BlockPos origin = new BlockPos(-480 + region % 20 * REGION_SPACING, -1, -480 + region / 20 * REGION_SPACING);
				region++;
				running.add(new Running(method, batch.getKey(), new GameTestHelper(server.overworld(), origin)));
			}
			running.forEach(Running::start);
			for (long tick = 1; running.stream().anyMatch(test -> test.result == null); tick++) {
				server.tickServer();
				for (Running test : running) {
					test.tick(tick);
				}
			}
			for (Running test : running) {
				results.add(test.result);
				test.helper.mockPlayers.forEach(player -> server.overworld().removePlayerImmediately(player));
			}
		}
		return results;
	}

	private static final class Running {
		private final Method method;
		private final String batch;
		private final GameTestHelper helper;
		private final int timeout;
		@Nullable private Result result;

		Running(Method method, String batch, GameTestHelper helper) {
			this.method = method;
			this.batch = batch;
			this.helper = helper;
			this.timeout = method.getAnnotation(GameTest.class).timeoutTicks();
		}

		void start() {
			attempt(() -> {
				try {
					method.invoke(null, helper);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			});
			finishIfSucceeded();
		}

		void tick(long tick) {
			if (result != null) {
				return;
			}
			for (GameTestHelper.Scheduled task : List.copyOf(helper.scheduled)) {
				if (task.tick() == tick) {
					attempt(task.task());
				}
			}
			if (result == null && helper.successCondition != null) {
				try {
					helper.successCondition.run();
					helper.succeeded = true;
				} catch (GameTestAssertException e) {
					if (tick >= timeout) {
						result = new Result(method.getName(), batch, false, "timed out: " + e.getMessage());
					}
				}
			}
			finishIfSucceeded();
			if (result == null && tick >= timeout) {
				result = new Result(method.getName(), batch, false, "timed out after " + timeout + " ticks");
			}
		}

		private void attempt(Runnable step) {
			try {
				step.run();
			} catch (RuntimeException e) {
				result = new Result(method.getName(), batch, false, String.valueOf(e));
			}
		}

		private void finishIfSucceeded() {
			if (result == null && helper.succeeded) {
				result = new Result(method.getName(), batch, true, null);
			}
		}
	}
}
