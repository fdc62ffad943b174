// Stand-in for Minecraft's ArmorMaterial: what a piece of armour is made of (compared by identity).
package net.minecraft.world.item;

public class ArmorMaterial {
}
