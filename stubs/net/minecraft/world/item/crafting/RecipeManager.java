// Stand-in for Minecraft's RecipeManager: reads data/<ns>/recipe/<path>.json from the class path.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
	/**
	 * Reads the file on each call and holds raw JSON, unlike Minecraft's loaded, parsed recipes.
	 */
	public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
		JsonObject json = Registry.readJson("data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json");
		if (json == null || !json.has("result")
				|| !BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(json.getAsJsonObject("result").get("id").getAsString()))) {
			return Optional.empty();
		}
		return Optional.of(new RecipeHolder<>(id, json));
	}
}
