// Stand-in for Minecraft's FoodData: every 4 points of exhaustion cost a point of saturation, then of food.
package net.minecraft.world.food;

public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5.0F;
	private float exhaustionLevel;

	public void addExhaustion(float exhaustion) {
		exhaustionLevel += exhaustion;
		while (exhaustionLevel > 4.0F) {
			exhaustionLevel -= 4.0F;
			if (saturationLevel > 0.0F) {
				saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
			} else {
				foodLevel = Math.max(foodLevel - 1, 0);
			}
		}
	}

	public float getExhaustionLevel() { return exhaustionLevel; }
}
