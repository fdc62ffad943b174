// Stand-in for Minecraft's RecipeHolder: a recipe with its id (the stand-in keeps the recipe's JSON).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T>(ResourceLocation id, T value) {}
