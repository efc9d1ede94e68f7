package de.welbetra.cursedbreeding;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4466;

public final class BeeHoneyInteraction {
	private BeeHoneyInteraction() {
	}

	public static void initialize() {
		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Pass unless the entity is a class_4466 and the item in that hand is field_20417.
			// Also pass when method_7325 holds.
			if (!(entity instanceof class_4466 bee) || player.method_7325() || !player.method_5998(hand).method_31574(class_1802.field_20417)) {
				return class_1269.field_5811;
			}

			// On this side it only reports success. The bottle and the bee stay unchanged here.
			if (world.field_9236) {
				return class_1269.field_5812;
			}

			class_1799 stack = player.method_5998(hand);
			int breedingAge = bee.method_5618();

			// This branch needs an age of exactly 0 and method_6482. The bottle is taken before
			// method_6480 runs.
			if (breedingAge == 0 && bee.method_6482()) {
				consumeHoneyBottle(player, hand, stack);
				bee.method_6480(player);
				return class_1269.field_5812;
			}

			if (bee.method_6109()) {
				consumeHoneyBottle(player, hand, stack);
				// breedingAge is negated first, so an age of -24000 passes 24000 to method_41321.
				bee.method_5620(class_1296.method_41321(-breedingAge), true);
				return class_1269.field_5812;
			}

			// No branch matched, so no item is taken.
			return class_1269.field_33562;
		});
	}

	/**
	 * Returns at once when method_56992 holds. Otherwise one item goes and a field_8469 bottle
	 * comes back: into the same hand if the stack emptied, else into the inventory, else it is
	 * dropped.
	 */
	private static void consumeHoneyBottle(class_1657 player, class_1268 hand, class_1799 stack) {
		if (player.method_56992()) {
			return;
		}

		stack.method_7934(1);
		class_1799 bottle = new class_1799(class_1802.field_8469);
		if (stack.method_7960()) {
			player.method_6122(hand, bottle);
		} else if (!player.method_31548().method_7394(bottle)) {
			player.method_7328(bottle, false);
		}
	}
}
