// Stand-in for Minecraft's FoodData: a player's hunger and saturation.
package net.minecraft.world.food;

public final class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public void eat(int nutrition, float saturationModifier) { add(nutrition, nutrition * saturationModifier * 2.0F); }
    public void eat(FoodProperties food) { add(food.nutrition(), food.saturation()); }
    /**
     * Only caps food at 20 and saturation at the food level; Minecraft also clamps both at zero.
     */
    private void add(int nutrition, float saturation) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        this.saturation = Math.min(foodLevel, this.saturation + saturation);
    }
    public boolean needsFood() { return foodLevel < 20; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public float getSaturationLevel() { return saturation; }
}
