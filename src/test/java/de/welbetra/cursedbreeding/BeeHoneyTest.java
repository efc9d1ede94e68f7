/*
 * Runs honey-bottle feeding on a bee through the host test server. An adult falls in love, a baby
 * grows, and in both cases a glass bottle is left behind. It then checks that a bee on cooldown, a
 * non-honey item and a spectator all get no honey effect.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BeeHoneyTest extends HostTest {
    @Test
    void aHoneyBottleBreedsOrGrowsABee() {
        Bee adult = spawn(EntityTypes.BEE, 2, 0);
        hold(alex, Items.HONEY_BOTTLE, 1);
        // A single bottle used on an adult succeeds and leaves an empty glass bottle in the main
        // hand.
        assertEquals(InteractionResult.SUCCESS, alex.interactOn(adult, InteractionHand.MAIN_HAND));
        assertTrue(adult.isInLove());
        assertTrue(alex.getMainHandItem().is(Items.GLASS_BOTTLE));

        Bee baby = spawn(EntityTypes.BEE, 3, 0);
        baby.setAge(-24000);
        hold(alex, Items.HONEY_BOTTLE, 2);
        assertEquals(InteractionResult.SUCCESS, alex.interactOn(baby, InteractionHand.MAIN_HAND));
        // The bottle moves the baby's age up by 2400 ticks, from -24000 to -21600.
        assertEquals(-21600, baby.getAge());
        // From a stack of two only one bottle is used.
        assertEquals(1, alex.getMainHandItem().getCount());
        assertTrue(alex.getInventory().getItems().get(0).is(Items.GLASS_BOTTLE));

        // A bee on breeding cooldown takes nothing; a spectator or another item passes.
        Bee resting = spawn(EntityTypes.BEE, 4, 0);
        resting.setAge(6000);
        // An age of 6000 is positive, so the bee is on breeding cooldown. The call reports CONSUME
        // while the held count stays at 1.
        assertEquals(InteractionResult.CONSUME, alex.interactOn(resting, InteractionHand.MAIN_HAND));
        assertEquals(1, alex.getMainHandItem().getCount());
        hold(alex, Items.WHEAT, 1);
        assertEquals(InteractionResult.PASS, alex.interactOn(resting, InteractionHand.MAIN_HAND));
        alex.setSpectator(true);
        hold(alex, Items.HONEY_BOTTLE, 1);
        assertEquals(InteractionResult.PASS, alex.interactOn(adult, InteractionHand.MAIN_HAND));
        // The spectator's honey bottle is not turned into a glass bottle.
        assertFalse(alex.getMainHandItem().is(Items.GLASS_BOTTLE));
    }
}
