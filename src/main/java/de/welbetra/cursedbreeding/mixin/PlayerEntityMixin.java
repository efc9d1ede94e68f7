/*
 * Reports food eaten by server players to CursedBreedingManager. A value taken from the stack at
 * the start of method_18866 is held in a field. It is read and cleared when the method returns,
 * and passed on only on the server side for class_3222 players.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.CursedBreedingManager;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_4174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
	/**
	 * Holds the method_46651(1) result only between HEAD and RETURN of one eating call. It is
	 * empty at all other times.
	 */
	@Unique
	private class_1799 cursedBreeding$consumedFood = class_1799.field_8037;

	@Inject(method = "method_18866", at = @At("HEAD"))
	private void cursedBreeding$beforeEating(class_1937 world, class_1799 stack, class_4174 foodComponent, CallbackInfoReturnable<class_1799> cir) {
		// Recorded before the eating method body runs, so it reflects the stack as it was on
		// entry.
		this.cursedBreeding$consumedFood = stack.method_46651(1);
	}

	@Inject(method = "method_18866", at = @At("RETURN"))
	private void cursedBreeding$afterEating(class_1937 world, class_1799 stack, class_4174 foodComponent, CallbackInfoReturnable<class_1799> cir) {
		class_1799 eatenStack = this.cursedBreeding$consumedFood;
		// Cleared before any early return, so a later call never sees this stack. If the method
		// throws, the next HEAD overwrites the value anyway.
		this.cursedBreeding$consumedFood = class_1799.field_8037;

		// Nothing is reported when world.field_9236 is set or the recorded stack is empty.
		if (world.field_9236 || eatenStack.method_7960()) {
			return;
		}

		if ((Object) this instanceof class_3222 serverPlayer) {
			CursedBreedingManager.onFoodEaten(serverPlayer, eatenStack);
		}
	}
}
