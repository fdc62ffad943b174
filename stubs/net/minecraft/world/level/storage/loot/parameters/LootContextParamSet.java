// Stand-in for Minecraft's LootContextParamSet: the inputs a kind of loot roll must have.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(Set<LootContextParam<?>> required) {}
