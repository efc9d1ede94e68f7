/*
 * Tests breeding between two players: once alex and bob have each used an egg, their sneak presses
 * are counted, and the fifth press while they stand close spawns a CursedPlayerChildEntity, after
 * which neither player has BREEDING_PLAYER. Counts reset after 200 ticks without presses, and
 * presses made out of range do not count. The last test checks that a child follows alex, hits
 * what alex attacked while holding a stick, and stands still once alex leaves.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PlayerBreedingTest extends HostTest {
    /**
     * Set by eatEggs; press and the assertions use it, so eatEggs must run first in any test that
     * presses.
     */
    private ServerPlayer bob;

    private void eatEggs() {
        bob = server.join("Bob", false);
        bob.snapTo(2, 1, 0, 0, 0);
        for (ServerPlayer p : List.of(alex, bob)) {
            hold(p, Items.EGG, 1);
            p.useItem(InteractionHand.MAIN_HAND);
        }
    }

    private void press(int times) {
        // One press is a tick with both players sneaking and a tick with both released, so
        // press(n) takes 2n ticks; the release is what lets the next sneak count again.
        for (int i = 0; i < times; i++) {
            alex.setShiftKeyDown(true);
            bob.setShiftKeyDown(true);
            tick(1);
            alex.setShiftKeyDown(false);
            bob.setShiftKeyDown(false);
            tick(1);
        }
    }

    private List<CursedPlayerChildEntity> children() {
        return mobs().stream().filter(CursedPlayerChildEntity.class::isInstance).map(CursedPlayerChildEntity.class::cast).toList();
    }

    @Test
    void fiveSneakPressesEachMakeAPlayerChild() {
        eatEggs();
        // Holding sneak counts once.
        alex.setShiftKeyDown(true);
        bob.setShiftKeyDown(true);
        tick(10);
        alex.setShiftKeyDown(false);
        bob.setShiftKeyDown(false);
        tick(1);
        // The held sneak was press one, so three more make four and still no child; the single
        // press after that is the fifth.
        press(3);
        assertTrue(children().isEmpty());
        press(1);
        CursedPlayerChildEntity child = children().get(0);
        assertEquals(List.of(1.0, 1.0, 0.0), List.of(child.getX(), child.getY(), child.getZ()));
        assertEquals(Set.of(alex.getUUID(), bob.getUUID()), Set.of(child.getHeadPlayerUuid().orElseThrow(), child.getBodyPlayerUuid().orElseThrow()));
        assertNotEquals(child.getHeadPlayerUuid(), child.getBodyPlayerUuid());
        assertTrue(child.getTags().contains("cursed_breeding_player_child"));
        assertTrue(child.getMainHandItem().is(Items.STICK));
        assertFalse(alex.hasEffect(ModStatusEffects.BREEDING_PLAYER) || bob.hasEffect(ModStatusEffects.BREEDING_PLAYER));
    }

    @Test
    void pressesResetAfter200TicksAndCountOnlyInRange() {
        eatEggs();
        press(4);
        // 201 idle ticks pass the 200-tick limit, so the four earlier presses are forgotten and
        // four more still make no child.
        tick(201);
        press(4);
        assertTrue(children().isEmpty());
        bob.snapTo(10, 1, 0, 0, 0);
        press(5);
        assertTrue(children().isEmpty());
        bob.snapTo(2, 1, 0, 0, 0);
        press(5);
        assertEquals(1, children().size());
    }

    @Test
    void theChildFollowsAndDefendsItsHeadPlayer() {
        server.runCommand(alex, "/cursedbreeding playerchild");
        CursedPlayerChildEntity child = children().get(0);
        alex.snapTo(10, 0, 0, 0, 0);
        tick(40);
        // 12.25 is 3.5 squared: after 40 ticks the child must be within 3.5 blocks of alex.
        assertTrue(child.distanceToSqr(alex) <= 12.25);
        alex.snapTo(40, 0, 0, 0, 0);
        tick(1);
        // Alex jumps 30 blocks, yet one tick later the child is already at x 41, z 1 beside alex,
        // so it is moved there rather than walking.
        assertEquals(List.of(41.0, 1.0), List.of(child.getX(), child.getZ()));
        child.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COAL));
        Cow cow = spawn(EntityTypes.COW, 45, 0);
        alex.attack(cow);
        float health = cow.getHealth();
        tick(30);
        assertTrue(child.getMainHandItem().is(Items.STICK));
        // The cow loses exactly 1.0 more health after alex's own hit, and the coal set above has
        // been swapped for a stick.
        assertEquals(health - 1.0F, cow.getHealth());
        // Offline, the child stands still.
        server.getPlayerList().remove(alex);
        double x = child.getX();
        alex.snapTo(60, 0, 0, 0, 0);
        tick(20);
        assertEquals(x, child.getX());
    }
}
