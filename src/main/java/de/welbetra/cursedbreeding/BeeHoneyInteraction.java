package de.welbetra.cursedbreeding;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class BeeHoneyInteraction {
	private BeeHoneyInteraction() {
	}

	public static void initialize() {
		// A PASS leaves the interaction to the others; any other result takes it with that result.
		NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.EntityInteract event) -> {
			InteractionResult result = interact(event.getEntity(), event.getLevel(), event.getHand(), event.getTarget());
			if (result != InteractionResult.PASS) {
				event.setCanceled(true);
				event.setCancellationResult(result);
			}
		});
	}

	private static InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity) {
		// Pass unless the entity is a Bee and the item in that hand is Items.HONEY_BOTTLE.
		// Also pass when isSpectator holds.
		if (!(entity instanceof Bee bee) || player.isSpectator() || !player.getItemInHand(hand).is(Items.HONEY_BOTTLE)) {
			return InteractionResult.PASS;
		}

		// On this side it only reports success. The bottle and the bee stay unchanged here.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		ItemStack stack = player.getItemInHand(hand);
		int breedingAge = bee.getAge();

		// This branch needs an age of exactly 0 and canFallInLove. The bottle is taken before
		// setInLove runs.
		if (breedingAge == 0 && bee.canFallInLove()) {
			consumeHoneyBottle(player, hand, stack);
			bee.setInLove(player);
			return InteractionResult.SUCCESS;
		}

		if (bee.isBaby()) {
			consumeHoneyBottle(player, hand, stack);
			// breedingAge is negated first, so an age of -24000 passes 24000 to getSpeedUpSecondsWhenFeeding.
			bee.ageUp(AgeableMob.getSpeedUpSecondsWhenFeeding(-breedingAge), true);
			return InteractionResult.SUCCESS;
		}

		// No branch matched, so no item is taken.
		return InteractionResult.CONSUME;
	}

	/**
	 * Returns at once when hasInfiniteMaterials holds. Otherwise one item goes and an Items.GLASS_BOTTLE bottle
	 * comes back: into the same hand if the stack emptied, else into the inventory, else it is
	 * dropped.
	 */
	private static void consumeHoneyBottle(Player player, InteractionHand hand, ItemStack stack) {
		if (player.hasInfiniteMaterials()) {
			return;
		}

		stack.shrink(1);
		ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
		if (stack.isEmpty()) {
			player.setItemInHand(hand, bottle);
		} else if (!player.getInventory().add(bottle)) {
			player.drop(bottle, false);
		}
	}
}
