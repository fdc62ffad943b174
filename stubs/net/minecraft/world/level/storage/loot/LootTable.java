// Stand-in for Minecraft's LootTable: pools of item entries read from a loot table file; each pool rolls
// its fixed number of times and gives one of its entries by weight. Of the conditions, only
// "minecraft:survives_explosion" is known (it fails only in an explosion); a pool with any other is skipped.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootTable {
	private final List<JsonObject> pools = new ArrayList<>();

	public static LootTable fromJson(JsonObject json) {
		LootTable table = new LootTable();
		if (json.has("pools")) {
			json.getAsJsonArray("pools").forEach(pool -> table.pools.add(pool.getAsJsonObject()));
		}
		return table;
	}

	public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
		ObjectArrayList<ItemStack> drops = new ObjectArrayList<>();
		for (JsonObject pool : pools) {
			if (!passes(pool, params)) {
				continue;
			}
			List<JsonObject> entries = new ArrayList<>();
			int totalWeight = 0;
			for (JsonElement entry : pool.getAsJsonArray("entries")) {
				JsonObject item = entry.getAsJsonObject();
				if (item.get("type").getAsString().equals("minecraft:item") && passes(item, params)) {
					entries.add(item);
					totalWeight += item.has("weight") ? item.get("weight").getAsInt() : 1;
				}
			}
			for (int roll = 0; roll < pool.get("rolls").getAsInt() && totalWeight > 0; roll++) {
				int pick = params.getLevel().random.nextInt(totalWeight);
				for (JsonObject entry : entries) {
					pick -= entry.has("weight") ? entry.get("weight").getAsInt() : 1;
					if (pick < 0) {
						Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
						if (item != null) {
							drops.add(new ItemStack(item));
						}
						break;
					}
				}
			}
		}
		return drops;
	}

	private static boolean passes(JsonObject holder, LootParams params) {
		if (!holder.has("conditions")) {
			return true;
		}
		for (JsonElement condition : holder.getAsJsonArray("conditions")) {
			String type = condition.getAsJsonObject().get("condition").getAsString();
			if (!type.equals("minecraft:survives_explosion") || params.hasParam(LootContextParams.EXPLOSION_RADIUS)) {
				return false;
			}
		}
		return true;
	}
}
