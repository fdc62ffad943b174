// Stand-in for Minecraft's LootParams: the inputs of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootParams {
	private final ServerLevel level;
	private final Map<LootContextParam<?>, Object> params;

	private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
		this.level = level;
		this.params = params;
	}

	public ServerLevel getLevel() { return level; }
	public boolean hasParam(LootContextParam<?> param) { return params.containsKey(param); }

	public static class Builder {
		private final ServerLevel level;
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();
		public Builder(ServerLevel level) { this.level = level; }

		public <T> Builder withParameter(LootContextParam<T> param, T value) {
			params.put(param, value);
			return this;
		}

		/**
		 * Only missing required inputs are rejected here; Minecraft also throws on inputs that the
		 * set does not allow.
		 */
		public LootParams create(LootContextParamSet set) {
			for (LootContextParam<?> required : set.required()) {
				if (!params.containsKey(required)) {
					throw new IllegalArgumentException("Missing required parameters: " + required);
				}
			}
			return new LootParams(level, params);
		}
	}
}
