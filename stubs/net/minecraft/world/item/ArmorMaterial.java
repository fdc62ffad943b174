// Stand-in for Minecraft's ArmorMaterial: what a piece of armour is made of.
package net.minecraft.world.item;

public class ArmorMaterial {
    private final int enchantmentValue;

    public ArmorMaterial(int enchantmentValue) {
        this.enchantmentValue = enchantmentValue;
    }

    public int enchantmentValue() {
        return enchantmentValue;
    }
}
