/*
 * Makes any item stack that BreedingFood.isActivation accepts behave as food: use lasts a fixed
 * time, plays the eating animation, and on completion a server player is reported to
 * CursedBreedingManager, fed, and charged one item. Each hook runs at HEAD and cancels only for
 * matching stacks, so every other item keeps its normal behaviour.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.BreedingFood;
import de.welbetra.cursedbreeding.CursedBreedingManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class BreedingItemEatingMixin {
    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void duration(ItemStack stack, LivingEntity user, CallbackInfoReturnable<Integer> cir) {
        // 32 is the number of ticks use must be held before finishUsingItem fires.
        if (BreedingFood.isActivation(stack)) cir.setReturnValue(32);
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void animation(ItemStack stack, CallbackInfoReturnable<ItemUseAnimation> cir) {
        if (BreedingFood.isActivation(stack)) cir.setReturnValue(ItemUseAnimation.EAT);
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void finish(ItemStack stack, Level level, LivingEntity user, CallbackInfoReturnable<ItemStack> cir) {
        if (!BreedingFood.isActivation(stack)) return;
        if (user instanceof ServerPlayer player) {
            // The manager gets a copy because the stack is shrunk two lines below; it therefore
            // sees the stack as it was before being eaten.
            CursedBreedingManager.onFoodEaten(player, stack.copy());
            player.getFoodData().eat(1, 0.1f);
            // Players with instabuild keep the item; everyone else loses one.
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        // This return happens for every matching stack, including client-side or non-player users,
        // so normal finishing is always skipped and those cases leave the stack unchanged.
        cir.setReturnValue(stack);
    }
}
