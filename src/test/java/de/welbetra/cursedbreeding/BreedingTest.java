/*
 * Exercises courtship from start to finish on the host test server. A player eats a breeding food
 * to get the matching effect, a mob fed that food is drawn toward the player, and the pairing
 * yields a tagged baby wearing the player's face. The helpers wrap the shared HostTest fixture, so
 * each step reads as feed, eat, tick and inspect. Other tests pin down which mob is picked and
 * when vanilla breeding takes over. They also cover which mobs are ineligible, how activation
 * items calm hostile mobs, how a slime steers toward the player, and how stopping the server ends
 * sessions.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.entity.CursedWitherSkeletonEntity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BreedingTest extends HostTest {
    /**
     * Returns the remaining duration in ticks, or 0 when the effect is absent, so assertions
     * compare a plain number and never dereference a missing effect.
     */
    private int effectTicks(ServerPlayer player, Holder<MobEffect> effect) {
        return player.hasEffect(effect) ? player.getEffect(effect).getDuration() : 0;
    }

    /**
     * Puts a fresh stack in alex's main hand and uses it on the mob. The interaction result is
     * dropped, so callers assert on the mob or the stack instead.
     */
    private void interact(Mob mob, Item item, int count) {
        hold(alex, item, count);
        alex.interactOn(mob, InteractionHand.MAIN_HAND);
    }

    @Test
    void eatingBreedingFoodGivesItsEffect() {
        hold(alex, Items.WHEAT, 2);
        alex.useItem(InteractionHand.MAIN_HAND);
        // Eating one of two wheat gives a 600-tick effect and leaves one wheat in hand.
        assertEquals(600, effectTicks(alex, ModStatusEffects.BREEDING_SHEEP));
        assertEquals(1, alex.getMainHandItem().getCount());
        // level.events is a text log kept by the host level, searched here for the heart-particle
        // entry.
        assertTrue(level.events.stream().anyMatch(e -> e.startsWith("particles heart x7")));
        hold(alex, Items.COAL, 1).setCount(1);
        alex.useItem(InteractionHand.MAIN_HAND);
        assertEquals(600, effectTicks(alex, ModStatusEffects.BREEDING_WITHER_SKELETON));
        // Once coal gives its own effect, the earlier sheep effect is gone.
        assertFalse(alex.hasEffect(ModStatusEffects.BREEDING_SHEEP));
        hold(alex, Items.BREAD, 1);
        alex.useItem(InteractionHand.MAIN_HAND);
        assertEquals(600, effectTicks(alex, ModStatusEffects.BREEDING_VILLAGER));
        // Eaten at full hunger, each adds its own saturation to the 5 a player starts with: 0.1 + 0.1 + 6.
        assertEquals(11.2F, alex.getFoodData().getSaturationLevel(), 1.0E-4);
        hold(alex, Items.EGG, 1);
        alex.useItem(InteractionHand.MAIN_HAND);
        // Used without sneaking, the egg is eaten rather than thrown and gives the player breeding
        // effect.
        assertEquals(600, effectTicks(alex, ModStatusEffects.BREEDING_PLAYER));
        // A sneaking player throws the egg as vanilla does.
        alex.setShiftKeyDown(true);
        // Bob joins without operator rights, unlike alex, who joins with true in HostTest.
        ServerPlayer bob = server.join("Bob", false);
        bob.setShiftKeyDown(true);
        hold(bob, Items.EGG, 1);
        bob.useItem(InteractionHand.MAIN_HAND);
        // Because Bob was sneaking, the egg gave him no effect at all.
        assertTrue(bob.getActiveEffects().isEmpty());
        // Hungry, bread is eaten over its use time, then the use-item Finish event gives the effect.
        bob.getFoodData().setFoodLevel(10);
        hold(bob, Items.BREAD, 1);
        bob.useItem(InteractionHand.MAIN_HAND);
        // Bread takes 32 ticks to eat. After 31 there is no effect yet, and the 32nd tick finishes
        // eating and applies it.
        tick(31);
        assertFalse(bob.hasEffect(ModStatusEffects.BREEDING_VILLAGER));
        tick(1);
        assertTrue(bob.hasEffect(ModStatusEffects.BREEDING_VILLAGER));
        // An activation item is eaten over 32 ticks through the Item mixin.
        hold(bob, Items.GUNPOWDER, 1);
        bob.useItem(InteractionHand.MAIN_HAND);
        tick(31);
        assertEquals(1, bob.getMainHandItem().getCount());
        tick(1);
        assertEquals(600, effectTicks(bob, ModStatusEffects.BREEDING_CREEPER));
        assertTrue(bob.getMainHandItem().isEmpty());
    }

    /**
     * One row of the courtship table: a name used in failure messages, the mob type to spawn, the
     * food the player then eats, and how the mob is readied beforehand.
     */
    private record Kind(String name, EntityType<? extends Mob> type, Item food, Consumer<Mob> prepare) {}

    @Test
    void courtshipMakesACursedBabyOfEachKind() {
        // Every kind but the villager is readied by feeding it its own food. The villager is given
        // three bread in its inventory instead.
        List<Kind> kinds = List.of(
                new Kind("sheep", EntityTypes.SHEEP, Items.WHEAT, mob -> interact(mob, Items.WHEAT, 1)),
                new Kind("cow", EntityTypes.COW, Items.WHEAT, mob -> interact(mob, Items.WHEAT, 1)),
                new Kind("pig", EntityTypes.PIG, Items.CARROT, mob -> interact(mob, Items.CARROT, 1)),
                new Kind("mooshroom", EntityTypes.MOOSHROOM, Items.BROWN_MUSHROOM, mob -> interact(mob, Items.BROWN_MUSHROOM, 1)),
                new Kind("slime", EntityTypes.SLIME, Items.SLIME_BALL, mob -> interact(mob, Items.SLIME_BALL, 1)),
                new Kind("magma_cube", EntityTypes.MAGMA_CUBE, Items.MAGMA_CREAM, mob -> interact(mob, Items.MAGMA_CREAM, 1)),
                new Kind("creeper", EntityTypes.CREEPER, Items.GUNPOWDER, mob -> interact(mob, Items.GUNPOWDER, 1)),
                new Kind("villager", EntityTypes.VILLAGER, Items.BREAD, mob -> ((Villager) mob).getInventory().addItem(new ItemStack(Items.BREAD, 3))),
                new Kind("wither_skeleton", EntityTypes.WITHER_SKELETON, Items.COAL, mob -> interact(mob, Items.COAL, 1)));
        // Each kind runs 100 blocks further along x, with alex moved along. This keeps earlier
        // parents and babies far beyond the 30 blocks at which courtshipRules shows no courting.
        int x = 0;
        for (Kind kind : kinds) {
            x += 100;
            alex.snapTo(x, 0, 0, 0, 0);
            Mob parent = spawn(kind.type, x + 5, 0);
            // The brown variant is forced so that the final calf check can require the baby to
            // inherit it.
            if (parent instanceof MushroomCow) ((de.welbetra.cursedbreeding.mixin.MooshroomVariantInvoker) parent).cursedBreeding$setVariant(MushroomCow.Variant.BROWN);
            kind.prepare.accept(parent);
            // eat ticks 32 after use, so the effect is active before polling starts.
            eat(alex, kind.food);
            // Mobs present before polling are excluded, so the baby is the first new mob carrying
            // the child tag.
            List<Mob> before = mobs();
            Mob baby = null;
            // Polls one tick at a time for at most 400 ticks, stopping as soon as a baby appears.
            for (int t = 0; t < 400 && baby == null; t++) {
                tick(1);
                baby = mobs().stream().filter(m -> !before.contains(m) && m.getTags().contains("cursed_breeding_child")).findFirst().orElse(null);
            }
            assertTrue(baby != null, kind.name + " made no baby");
            // The baby must wear the player's UUID as its face and carry a tag naming that UUID.
            assertEquals(alex.getUUID(), FaceData.getFace(baby), kind.name);
            assertTrue(baby.getTags().contains("cursed_breeding_player_" + alex.getStringUUID()), kind.name);
            // A finished courtship removes the breeding effect from the player.
            assertTrue(alex.getActiveEffects().isEmpty(), kind.name);
            // There are three outcomes. An ageable parent has a baby of its own type, and its own
            // age above 5000 is a positive breeding cooldown. A parent with the NewMobCarrier
            // mixin gets a 6000-tick cooldown and a baby flagged as new. The remaining kind, the
            // wither skeleton, yields a CursedWitherSkeletonEntity baby and 600 ticks of peace for
            // the parent.
            if (parent instanceof AgeableMob ageable) {
                assertEquals(parent.getType(), baby.getType(), kind.name);
                assertTrue(baby.isBaby() && ageable.getAge() > 5000, kind.name);
            } else if (parent instanceof NewMobCarrier carrier) {
                assertEquals(6000, carrier.cursedBreeding$getCooldown(), kind.name);
                assertTrue(((NewMobCarrier) baby).cursedBreeding$isNewBaby(), kind.name);
            } else {
                assertInstanceOf(CursedWitherSkeletonEntity.class, baby);
                assertEquals(600, FaceData.getPeace(parent));
            }
            // Cube babies are size 1.
            if (baby instanceof AbstractCubeMob cube) assertEquals(1, cube.getSize());
            if (baby instanceof MushroomCow calf) assertEquals(MushroomCow.Variant.BROWN, calf.getVariant());
        }
    }

    @Test
    void courtshipRules() {
        // Wheat picks the nearer of cow and sheep.
        Animal cow = spawn(EntityTypes.COW, 3, 0);
        // The cow at 3 blocks and the sheep at 6 are both fed wheat. Eating wheat then gives the
        // cow effect, the nearer mob's.
        Animal sheep = spawn(EntityTypes.SHEEP, 6, 0);
        interact(cow, Items.WHEAT, 1);
        interact(sheep, Items.WHEAT, 1);
        eat(alex, Items.WHEAT);
        assertTrue(alex.hasEffect(ModStatusEffects.BREEDING_COW));
        // An animal in love beside a mate in love is left to vanilla: the pair breeds a plain baby.
        Animal mate = spawn(EntityTypes.COW, 3, 1);
        // The mate stands one block from the cow and is also in love, so within 80 ticks vanilla
        // breeds the pair without any cursed child.
        interact(mate, Items.WHEAT, 1);
        tick(80);
        assertTrue(mobs().stream().noneMatch(m -> m.getTags().contains("cursed_breeding_child")));
        assertTrue(mobs().stream().anyMatch(m -> m.getType() == EntityTypes.COW && m.isBaby()));
        // A mob out of reach is never courted, a baby or a mob on cooldown is not eligible.
        Slime far = spawn(EntityTypes.SLIME, 30, 0);
        // Fed at 30 blocks away, this slime is out of reach and is never approached.
        interact(far, Items.SLIME_BALL, 1);
        // A cooldown of 100 blocks feeding, and so does the new-baby flag below; in both cases the
        // slime gets no effect.
        Slime onCooldown = spawn(EntityTypes.SLIME, 4, 4);
        ((NewMobCarrier) onCooldown).cursedBreeding$setCooldown(100);
        hold(alex, Items.SLIME_BALL, 1);
        alex.interactOn(onCooldown, InteractionHand.MAIN_HAND);
        assertFalse(onCooldown.hasEffect(ModStatusEffects.BREEDING_SLIME));
        Slime newBaby = spawn(EntityTypes.SLIME, 4, -4);
        ((NewMobCarrier) newBaby).cursedBreeding$setNewBaby(true);
        alex.interactOn(newBaby, InteractionHand.MAIN_HAND);
        assertFalse(newBaby.hasEffect(ModStatusEffects.BREEDING_SLIME));
        eat(alex, Items.SLIME_BALL);
        // With no slime both in reach and eligible, the far slime's x is unchanged after 100
        // ticks, while the player keeps the slime effect.
        double before = far.getX();
        tick(100);
        assertEquals(before, far.getX());
        assertTrue(alex.hasEffect(ModStatusEffects.BREEDING_SLIME));
        // A spectator's session ends and its effect is cleared.
        alex.setSpectator(true);
        // A single tick is enough for the spectator change to end the session.
        tick(1);
        assertTrue(alex.getActiveEffects().isEmpty());
    }

    @Test
    void feedingActivationItemsPacifiesMobs() {
        // Bob waits at x 50 for the final check, far from the first creeper beside alex.
        ServerPlayer bob = server.join("Bob", false);
        bob.snapTo(50, 0, 0, 0, 0);
        // At 1.5 blocks from alex, this is the same gap at which the untreated creeper at the end
        // explodes within 60 ticks.
        Creeper creeper = spawn(EntityTypes.CREEPER, 1.5, 0);
        // Of the two gunpowder held, one is fed, and the creeper gets a 600-tick effect.
        interact(creeper, Items.GUNPOWDER, 2);
        assertEquals(1, alex.getMainHandItem().getCount());
        assertEquals(600, creeper.getEffect(ModStatusEffects.BREEDING_CREEPER).getDuration());
        tick(60);
        assertTrue(creeper.isAlive());
        assertNull(creeper.getTarget());
        assertEquals(20.0F, alex.getHealth());
        // hurtServer returns false: the creeper's damage is refused, and alex is still at the full
        // 20 health.
        assertFalse(alex.hurtServer(level, new DamageSource("mob", creeper), 3));
        // Creative players keep the item; a mooshroom also falls in love.
        alex.getAbilities().instabuild = true;
        MushroomCow mooshroom = spawn(EntityTypes.MOOSHROOM, 3, 3);
        interact(mooshroom, Items.RED_MUSHROOM, 1);
        assertEquals(1, alex.getMainHandItem().getCount());
        assertTrue(mooshroom.isInLove() && mooshroom.hasEffect(ModStatusEffects.BREEDING_MOOSHROOM));
        // A mob wearing a player's face spares that player only.
        WitherSkeleton wither = spawn(EntityTypes.WITHER_SKELETON, 50, 2);
        // Once it wears Bob's face, setTarget(bob) is undone and Bob takes no damage from it. Alex
        // still does.
        FaceData.setFace(wither, bob.getUUID(), true);
        wither.setTarget(bob);
        assertNull(wither.getTarget());
        assertFalse(bob.hurtServer(level, new DamageSource("mob", wither), 3));
        assertTrue(alex.hurtServer(level, new DamageSource("mob", wither), 3));
        // Without the effect, a creeper next to a player explodes.
        alex.getAbilities().instabuild = false;
        // The untreated creeper spawns 1.5 blocks from Bob, mirroring the first one. Within 60
        // ticks it explodes and hurts him.
        Creeper angry = spawn(EntityTypes.CREEPER, 51.5, 0);
        tick(60);
        assertFalse(angry.isAlive());
        assertTrue(bob.getHealth() < 20.0F);
    }

    @Test
    void coalPacifiesAnAdultWitherSkeleton() {
        // Of two coal held, one is fed, and the wither skeleton gets 600 ticks of love tracked in
        // FaceData.
        WitherSkeleton wither = spawn(EntityTypes.WITHER_SKELETON, 1, 0);
        interact(wither, Items.COAL, 2);
        assertEquals(1, alex.getMainHandItem().getCount());
        assertEquals(600, FaceData.getLove(wither));
        // The phases chain. Love runs down to 0 over 600 ticks, then 600 ticks of peace start.
        // Peace ends after another 600 ticks, and on the next tick the skeleton targets alex
        // again.
        tick(600);
        assertEquals(0, FaceData.getLove(wither));
        assertEquals(600, FaceData.getPeace(wither));
        assertNull(wither.getTarget());
        assertFalse(alex.hurtServer(level, new DamageSource("mob", wither), 3));
        assertEquals(20.0F, alex.getHealth());
        tick(600);
        assertEquals(0, FaceData.getPeace(wither));
        tick(1);
        assertEquals(alex, wither.getTarget());
        // A cursed wither child refuses coal.
        CursedWitherSkeletonEntity child = spawn(ModEntities.CURSED_WITHER_CHILD.get(), 3, 3);
        interact(child, Items.COAL, 1);
        assertEquals(1, alex.getMainHandItem().getCount());
        assertEquals(0, FaceData.getLove(child));
    }

    @Test
    void aCourtedSlimeHopsToThePlayer() {
        // The slime starts at (6, 6), on the diagonal from alex at the origin. Each of five ticks
        // must bring it strictly closer.
        Slime slime = spawn(EntityTypes.SLIME, 6, 6);
        interact(slime, Items.SLIME_BALL, 1);
        eat(alex, Items.SLIME_BALL);
        double distance = slime.distanceToSqr(alex);
        for (int i = 0; i < 5; i++) {
            tick(1);
            assertTrue(slime.distanceToSqr(alex) < distance);
            distance = slime.distanceToSqr(alex);
        }
        // This matches facing from (6, 6) toward the origin: atan2(dz, dx) = atan2(-6, -6) = -135
        // degrees, minus 90, gives -225.
        assertEquals(-225.0F, slime.getYRot(), 0.5F);
    }

    @Test
    void stoppingEndsSessionsAndAnUnloadedTargetIsReplaced() {
        // The two sheep stand on opposite sides of alex, at x 6 and x -7.
        Animal first = spawn(EntityTypes.SHEEP, 6, 0);
        Animal second = spawn(EntityTypes.SHEEP, -7, 0);
        interact(first, Items.WHEAT, 1);
        interact(second, Items.WHEAT, 1);
        hold(alex, Items.WHEAT, 1);
        // Wheat takes effect at once here, as in the eating test, without eat's 32 ticks.
        alex.useItem(InteractionHand.MAIN_HAND);
        tick(2);
        // The nearer sheep moves toward alex within two ticks.
        assertTrue(first.getX() < 6);
        // With the first target discarded, the second sheep at -7 is courted and moves toward
        // alex, so its x increases.
        first.discard();
        double before = second.getX();
        tick(5);
        assertTrue(second.getX() > before);
        // Stopping the server clears the player's effect, and afterwards the second sheep no
        // longer moves.
        server.stop();
        assertTrue(alex.getActiveEffects().isEmpty());
        before = second.getX();
        tick(5);
        assertEquals(before, second.getX());
    }
}
