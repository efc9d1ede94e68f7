/*
 * Cancels method_7105 on class_1547 before it runs when the instance is a class_1639, the target
 * is a class_1657, and cursedBreeding$isPacifiedForPlayers reports true.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.api.WitherSkeletonBreedingCarrier;

import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1639;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1547.class)
public abstract class WitherSkeletonRangedAttackMixin {
    // Blocks bow shots against players while pacified mode is active.
    @Inject(method = "method_7105", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$blockPacifiedPlayerShot(class_1309 target, float pullProgress, CallbackInfo ci) {
        // All four conditions must hold; any other shooter or target runs the original
        // method_7105.
        if ((Object) this instanceof class_1639
                && target instanceof class_1657
                && this instanceof WitherSkeletonBreedingCarrier carrier
                && carrier.cursedBreeding$isPacifiedForPlayers()) {
            ci.cancel();
        }
    }
}
