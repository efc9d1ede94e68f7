/*
 * Decides which item-and-mob pairs count as cursed-breeding feeding and applies the result. feed
 * checks the player, the mob and the item, and on the server adds a 600-tick breeding effect that
 * matches the pair. It then clears the mob's target and uses up one item. isPacified and protects
 * read those effects back: a mob with any of the nine breeding effects, or one for which
 * FaceData.getFace equals the player's UUID, protects that player.
 */
package de.welbetra.cursedbreeding;

import de.welbetra.cursedbreeding.api.NewMobCarrier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class BreedingFood {
    public static boolean isActivation(ItemStack stack) {
        return stack.is(Items.RED_MUSHROOM)
                || stack.is(Items.BROWN_MUSHROOM)
                || stack.is(Items.SLIME_BALL)
                || stack.is(Items.MAGMA_CREAM)
                || stack.is(Items.GUNPOWDER);
    }

    public static boolean isPacified(LivingEntity entity) {
        return entity.hasEffect(ModStatusEffects.BREEDING_SHEEP)
                || entity.hasEffect(ModStatusEffects.BREEDING_COW)
                || entity.hasEffect(ModStatusEffects.BREEDING_PIG)
                || entity.hasEffect(ModStatusEffects.BREEDING_VILLAGER)
                || entity.hasEffect(ModStatusEffects.BREEDING_WITHER_SKELETON)
                || entity.hasEffect(ModStatusEffects.BREEDING_MOOSHROOM)
                || entity.hasEffect(ModStatusEffects.BREEDING_SLIME)
                || entity.hasEffect(ModStatusEffects.BREEDING_MAGMA_CUBE)
                || entity.hasEffect(ModStatusEffects.BREEDING_CREEPER);
    }

    /**
     * Removes only the four effects that feed applies. The other five breeding effects checked by
     * isPacified stay in place.
     */
    public static void clearNewEffects(LivingEntity entity) {
        entity.removeEffect(ModStatusEffects.BREEDING_MOOSHROOM);
        entity.removeEffect(ModStatusEffects.BREEDING_SLIME);
        entity.removeEffect(ModStatusEffects.BREEDING_MAGMA_CUBE);
        entity.removeEffect(ModStatusEffects.BREEDING_CREEPER);
    }

    public static boolean feed(Player player, Entity target, ItemStack stack) {
        // Spectators, targets that are not mobs, and items outside the five activation items never
        // count as feeding.
        if (player.isSpectator() || !(target instanceof Mob mob) || !isActivation(stack)) {
            return false;
        }
        if (!mob.isAlive() || mob.isBaby()) {
            return false;
        }
        // Mobs flagged as newly born, or still on a positive breeding cooldown, refuse food, so a
        // pair cannot be fed again straight away.
        if (mob instanceof NewMobCarrier carrier
                && (carrier.cursedBreeding$isNewBaby() || carrier.cursedBreeding$getCooldown() > 0)) {
            return false;
        }

        if (mob instanceof MushroomCow cow && (!cow.canFallInLove() || cow.isBaby())) {
            return false;
        }

        // Each branch pairs one mob type with its item. A mooshroom given a slime ball, or a
        // creeper given a mushroom, falls through to the final else and returns false. Effects
        // last 600 ticks, 30 seconds at 20 ticks per second, and are added only on the server.
        if (mob instanceof MushroomCow
                && (stack.is(Items.RED_MUSHROOM) || stack.is(Items.BROWN_MUSHROOM))) {
            if (!mob.level().isClientSide()) {
                mob.addEffect(new MobEffectInstance(ModStatusEffects.BREEDING_MOOSHROOM, 600));
            }
        } else if (mob instanceof MagmaCube && stack.is(Items.MAGMA_CREAM)) {
            if (!mob.level().isClientSide()) {
                mob.addEffect(new MobEffectInstance(ModStatusEffects.BREEDING_MAGMA_CUBE, 600));
            }
        } else if (mob instanceof Slime && !(mob instanceof MagmaCube) && stack.is(Items.SLIME_BALL)) {
            if (!mob.level().isClientSide()) {
                mob.addEffect(new MobEffectInstance(ModStatusEffects.BREEDING_SLIME, 600));
            }
        } else if (mob instanceof Creeper && stack.is(Items.GUNPOWDER)) {
            if (!mob.level().isClientSide()) {
                mob.addEffect(new MobEffectInstance(ModStatusEffects.BREEDING_CREEPER, 600));
            }
        } else {
            return false;
        }

        // Dropping the target stops a fed hostile mob from carrying on its attack, and setInLove
        // also starts vanilla love mode for mooshrooms. Creative players keep the item.
        if (!mob.level().isClientSide()) {
            mob.setTarget(null);
            if (mob instanceof MushroomCow cow) {
                cow.setInLove(player);
            }
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        // Returns true on the client as well, so both sides report the interaction as handled even
        // though only the server changes state.
        return true;
    }

    public static boolean protects(LivingEntity mob, Entity target) {
        return target instanceof Player player
                && (isPacified(mob)
                || player.getUUID().equals(FaceData.getFace(mob)));
    }
}
