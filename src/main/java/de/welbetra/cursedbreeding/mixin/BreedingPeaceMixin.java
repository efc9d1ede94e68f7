/*
 * Cancels damage to a player when the damage's causing entity is a living entity that
 * BreedingFood.protects says must spare that player; hurtServer then returns false and the hit has
 * no effect.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.BreedingFood;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class BreedingPeaceMixin {
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void peace(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Damage with no living causing entity, or damage to a non-player, passes through
        // untouched.
        if ((Object) this instanceof Player && source.getEntity() instanceof LivingEntity attacker && BreedingFood.protects(attacker, (Entity) (Object) this)) cir.setReturnValue(false);
    }
}
