/*
 * Keeps creepers that BreedingFood.isPacified reports from exploding: each tick clears the fuse
 * and sets it to shrink, and a second hook cancels the explosion if it is reached anyway.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.BreedingFood;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class CreeperBreedingMixin {
    @Shadow
    private int swell;

    @Inject(method = "tick", at = @At("HEAD"))
    private void cursedBreeding$defuse(CallbackInfo ci) {
        Creeper creeper = (Creeper) (Object) this;
        if (BreedingFood.isPacified(creeper)) {
            // Clearing swell and setting the direction to -1 keeps the fuse counting down rather
            // than building toward detonation on this tick.
            this.swell = 0;
            creeper.setSwellDir(-1);
        }
    }

    @Inject(method = "explodeCreeper", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$guardExplosion(CallbackInfo ci) {
        if (BreedingFood.isPacified((Creeper) (Object) this)) {
            // Cancelling explodeCreeper is the backstop in case the fuse still runs out.
            this.swell = 0;
            ci.cancel();
        }
    }
}
