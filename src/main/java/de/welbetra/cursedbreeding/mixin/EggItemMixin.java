/*
 * Takes over the egg item's use action, unless method_5715 is true for the user. In that case, or
 * when the stack has no field_50075 component, vanilla runs unchanged.
 */
package de.welbetra.cursedbreeding.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1771;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1771.class)
public abstract class EggItemMixin {
	/**
	 * Setting a return value on this cancellable injection skips the vanilla method entirely.
	 */
	@Inject(method = "method_7836", at = @At("HEAD"), cancellable = true)
	private void cursedBreeding$eatEgg(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
		if (user.method_5715()) {
			return;
		}

		class_1799 stack = user.method_5998(hand);
		class_4174 food = stack.method_57824(class_9334.field_50075);
		if (food == null) {
			return;
		}

		// If method_7332 accepts the food's comp_2493 flag, the hand starts using the item and a
		// method_22428 result is returned. Otherwise a method_22431 result is returned with the
		// same stack. Either way the vanilla behaviour does not run.
		if (user.method_7332(food.comp_2493())) {
			user.method_6019(hand);
			cir.setReturnValue(class_1271.method_22428(stack));
		} else {
			cir.setReturnValue(class_1271.method_22431(stack));
		}
	}
}
