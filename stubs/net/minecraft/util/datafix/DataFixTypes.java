// Stand-in for Minecraft's DataFixTypes: the data-fixer kinds of saved data (never used by the stand-in).
package net.minecraft.util.datafix;

public enum DataFixTypes {
	SAVED_DATA_COMMAND_STORAGE
}
