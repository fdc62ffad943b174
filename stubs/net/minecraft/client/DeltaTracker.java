// Stand-in for Minecraft's DeltaTracker: supplies the partial tick.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
