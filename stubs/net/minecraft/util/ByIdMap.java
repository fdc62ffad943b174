// Stand-in for Minecraft's ByIdMap: looks values up by a numeric id.
package net.minecraft.util;

import java.util.function.*;

public class ByIdMap {
	public static <T> IntFunction<T> continuous(ToIntFunction<T> keyExtractor, T[] values, ByIdMap.OutOfBoundsStrategy strategy) {
		T[] byId = values.clone();
		boolean[] seen = new boolean[values.length];
		for (T value : values) {
			int id = keyExtractor.applyAsInt(value);
			if (id < 0 || id >= values.length || seen[id]) {
				throw new IllegalArgumentException("Ids must be 0.." + (values.length - 1) + " without gaps, got " + id + " for " + value);
			}
			seen[id] = true;
			byId[id] = value;
		}
		// An empty array is accepted here and only fails on a lookup, whereas Minecraft rejects an
		// empty value list while building the map.
		int n = byId.length;
		return switch (strategy) {
			case ZERO -> id -> id >= 0 && id < n ? byId[id] : byId[0];
			case WRAP -> id -> byId[Math.floorMod(id, n)];
			case CLAMP -> id -> byId[Math.max(0, Math.min(id, n - 1))];
		};
	}

	public enum OutOfBoundsStrategy {
		ZERO,
		WRAP,
		CLAMP
	}
}
