// Stand-in for Minecraft's Villager: keeps food in its inventory and can breed with 12 food points.
package net.minecraft.world.entity.npc.villager;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    private static final Map<Item, Integer> FOOD_POINTS = Map.of(Items.BREAD, 4, Items.CARROT, 1, Items.POTATO, 1, Items.BEETROOT, 1);
    private final SimpleContainer inventory = new SimpleContainer(8);
    private final Brain<Villager> brain = new Brain<>();
    private int foodLevel;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public SimpleContainer getInventory() { return inventory; }
    public Brain<Villager> getBrain() { return brain; }

    private int foodPoints() {
        int points = foodLevel;
        for (ItemStack stack : inventory.getItems()) points += FOOD_POINTS.getOrDefault(stack.getItem(), 0) * stack.getCount();
        return points;
    }

    /**
     * Unlike Minecraft, a sleeping villager is not barred from breeding here.
     */
    public boolean canBreed() { return foodPoints() >= 12 && getAge() == 0; }

    /** Eats food from the inventory until it holds 12 points, then uses them up. */
    public void eatAndDigestFood() {
        for (ItemStack stack : inventory.getItems()) {
            int points = FOOD_POINTS.getOrDefault(stack.getItem(), 0);
            while (points > 0 && foodLevel < 12 && !stack.isEmpty()) {
                foodLevel += points;
                stack.shrink(1);
            }
        }
        if (foodLevel >= 12) foodLevel -= 12;
    }

    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityTypes.VILLAGER.create(level, EntitySpawnReason.BREEDING); }
}
