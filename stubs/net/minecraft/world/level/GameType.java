// Stand-in for Minecraft's GameType: the game modes.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
	public String getName() { return name().toLowerCase(); }
	public boolean isCreative() { return this == CREATIVE; }

	public void updatePlayerAbilities(Abilities abilities) {
		abilities.instabuild = this == CREATIVE;
		abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
	}

	public static GameType byName(String name) {
		for (GameType type : values()) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		// Unknown names give null here; Minecraft's byName falls back to SURVIVAL.
		return null;
	}
}
