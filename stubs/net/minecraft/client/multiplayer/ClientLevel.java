// Stand-in for Minecraft's ClientLevel: the client's copy of the level and its block entities.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	private final ResourceKey<Level> dimension;
	private final GameRules gameRules = new GameRules();
	private final RecipeManager recipeManager = new RecipeManager();

	public ClientLevel(ResourceKey<Level> dimension) {
		super(true, 0L);
		this.dimension = dimension;
	}

	@Override
	public ResourceKey<Level> dimension() { return dimension; }
	/**
	 * Always empty in this stub, unlike Minecraft's client level, which lists its loaded players.
	 */
	@Override
	public List<? extends Player> players() { return List.of(); }
	@Override
	public GameRules getGameRules() { return gameRules; }
	@Override
	public RecipeManager getRecipeManager() { return recipeManager; }
	public void setGameTime(long time) { gameTime = time; }
}
