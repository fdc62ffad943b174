// Stand-in for Minecraft's ReloadableServerRegistries: the data-pack registries (loot tables).
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
	public static class Holder {
		/**
		 * Unknown keys give a fresh table; Minecraft returns LootTable.EMPTY.
		 */
		public LootTable getLootTable(ResourceKey<LootTable> key) {
			LootTable table = BuiltInRegistries.LOOT_TABLE.get(key.location());
			return table != null ? table : LootTable.fromJson(new com.google.gson.JsonObject());
		}
	}
}
