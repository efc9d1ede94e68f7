// Stand-in for Minecraft's Item: a kind of item, with its food and how a use of it goes.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Item {
    private final String name;
    @Nullable final FoodProperties food;

    public Item(String name, @Nullable FoodProperties food) { this.name = name; this.food = food; }

    public String getName() { return name; }

    /** Right-click in the air: food starts eating when the player can eat it, an egg is thrown. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (food != null && player.canEat(food.canAlwaysEat())) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        if (this == Items.EGG) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public int getUseDuration(ItemStack stack, LivingEntity user) { return food != null ? 32 : 0; }

    public ItemUseAnimation getUseAnimation(ItemStack stack) { return food != null ? ItemUseAnimation.EAT : ItemUseAnimation.NONE; }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        if (food != null && user instanceof Player player) {
            player.getFoodData().eat(food);
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return stack;
    }

    @Override public String toString() { return name; }
}
