/*
 * Runs each /cursedbreeding subcommand and checks its return value, its last chat message and the
 * mobs or game rules it leaves behind. TYPES lists the nine kinds in the order the spawn tests
 * rely on. The spawn loop issues them in that order and reads the ninth mob back as the wither
 * skeleton, and the spawnall positions follow the same order. The last test walks the failure
 * paths, each returning 0 with an error message and spawning nothing.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;
import de.welbetra.cursedbreeding.entity.CursedWitherSkeletonEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    /**
     * The order matters. Index 8 is read back as the wither skeleton, and index 5, magma_cube,
     * sits in the spawnall grid's second row.
     */
    private static final List<String> TYPES = List.of("sheep", "cow", "pig", "mooshroom", "slime", "magma_cube", "creeper", "villager", "wither_skeleton");

    @Test
    void enabledTurnsTheRuleAndBreedingOff() {
        // Turning the rule off returns 1 and stores false. Afterwards wheat is neither eaten nor
        // gives an effect.
        assertEquals(1, server.runCommand(alex, "/cursedbreeding enabled false"));
        assertEquals("Cursed Breeding: disabled", lastMessage());
        assertFalse(level.getGameRules().get(ModGameRules.CURSED_BREEDING.get()));
        hold(alex, Items.WHEAT, 1);
        alex.useItem(net.minecraft.world.InteractionHand.MAIN_HAND);
        assertTrue(alex.getActiveEffects().isEmpty());
        assertEquals(1, alex.getMainHandItem().getCount());
    }

    @Test
    void facesHidesEveryFaceOnTheNextTick() {
        server.runCommand(alex, "/cursedbreeding spawn sheep");
        Mob sheep = mobs().get(0);
        // A sheep spawned by command starts with a visible face. Hiding takes effect on the next
        // tick, not at once.
        assertTrue(FaceData.isVisible(sheep));
        assertEquals(1, server.runCommand(alex, "/cursedbreeding faces false"));
        assertEquals("Cursed mob faces: disabled", lastMessage());
        tick(1);
        assertFalse(FaceData.isVisible(sheep));
    }

    @Test
    void spawnMakesABabyOfEachTypeWithTheNamedFace() {
        // The command is run by alex but names Bob, so every baby gets Bob's face and tag.
        ServerPlayer bob = server.join("Bob", false);
        for (String type : TYPES) assertEquals(1, server.runCommand(alex, "/cursedbreeding spawn " + type + " Bob"));
        assertEquals("Spawned cursed baby wither_skeleton with Bob's face.", lastMessage());
        List<Mob> mobs = mobs();
        assertEquals(9, mobs.size());
        for (Mob mob : mobs) {
            assertEquals(bob.getUUID(), FaceData.getFace(mob));
            assertTrue(mob.getTags().containsAll(List.of("cursed_breeding_child", "cursed_breeding_player_" + bob.getStringUUID())), mob.toString());
            // Ageable babies start at age -24000, NewMobCarrier babies are flagged as new, and
            // cube babies are size 1.
            if (mob instanceof AgeableMob ageable) assertEquals(-24000, ageable.getAge());
            if (mob instanceof NewMobCarrier carrier) assertTrue(carrier.cursedBreeding$isNewBaby());
            if (mob instanceof AbstractCubeMob cube) assertEquals(1, cube.getSize());
        }
        // The ninth mob, from the last entry of TYPES, must be the cursed wither child holding a
        // stone sword, with 600 ticks of peace.
        WitherSkeleton wither = (WitherSkeleton) mobs.get(8);
        assertInstanceOf(CursedWitherSkeletonEntity.class, wither);
        assertTrue(wither.getMainHandItem().is(Items.STONE_SWORD));
        assertEquals(600, FaceData.getPeace(wither));
    }

    @Test
    void spawnAdultMakesAdultsWithTheCallersFace() {
        // For spawnadult, the wither skeleton is the vanilla type with no peace. The magma cube is
        // size 4 and not flagged as new, and the cow is at age 0 with the caller's face.
        server.runCommand(alex, "/cursedbreeding spawnadult wither_skeleton");
        server.runCommand(alex, "/cursedbreeding spawnadult magma_cube");
        server.runCommand(alex, "/cursedbreeding spawnadult cow");
        assertEquals("Spawned cursed adult cow with Alex's face.", lastMessage());
        List<Mob> mobs = mobs();
        assertEquals(EntityTypes.WITHER_SKELETON, mobs.get(0).getType());
        assertEquals(0, FaceData.getPeace(mobs.get(0)));
        assertEquals(4, ((AbstractCubeMob) mobs.get(1)).getSize());
        assertFalse(((NewMobCarrier) mobs.get(1)).cursedBreeding$isNewBaby());
        assertEquals(0, ((AgeableMob) mobs.get(2)).getAge());
        assertEquals(alex.getUUID(), FaceData.getFace(mobs.get(2)));
    }

    @Test
    void spawnAllLaysNineMobsOnTheGrid() {
        // Alex stands at x 10, z 20, and the grid positions are offsets from there.
        alex.snapTo(10, 0, 20, 0, 0);
        assertEquals(9, server.runCommand(alex, "/cursedbreeding spawnall adult"));
        // The points fit a 3 by 3 grid in TYPES order with three-block spacing, where the column
        // is index mod 3 and the row is index / 3. For magma_cube, index 5 is column 2, row 1: x =
        // 10 - 3 + 2 * 3 = 13 and z = 20 + 3 + 1 * 3 = 26. Only these three mobs are checked by
        // position.
        Map<String, double[]> expected = Map.of("minecraft:sheep", new double[] {7, 23}, "minecraft:magma_cube", new double[] {13, 26}, "minecraft:wither_skeleton", new double[] {13, 29});
        for (Mob mob : mobs()) {
            double[] at = expected.get(mob.getType().toString());
            if (at != null) assertEquals(List.of(at[0], at[1]), List.of(mob.getX(), mob.getZ()), mob.toString());
        }
        assertEquals(9, mobs().size());
    }

    @Test
    void playerChildTakesHeadAndBodyPlayers() {
        ServerPlayer bob = server.join("Bob", false);
        ServerPlayer cara = server.join("Cara", false);
        // With no names, head and body are both alex. With one name, both are that player. With
        // two names, the first gives the head and the second the body.
        assertEquals(1, server.runCommand(alex, "/cursedbreeding playerchild"));
        assertEquals(1, server.runCommand(alex, "/cursedbreeding playerchild Bob"));
        assertEquals(1, server.runCommand(alex, "/cursedbreeding playerchild Bob Cara"));
        assertEquals("Spawned cursed player child.", lastMessage());
        List<CursedPlayerChildEntity> children = mobs().stream().filter(CursedPlayerChildEntity.class::isInstance).map(CursedPlayerChildEntity.class::cast).toList();
        assertEquals(List.of(alex.getUUID(), bob.getUUID(), bob.getUUID()), children.stream().map(c -> c.getHeadPlayerUuid().orElseThrow()).toList());
        assertEquals(List.of(alex.getUUID(), bob.getUUID(), cara.getUUID()), children.stream().map(c -> c.getBodyPlayerUuid().orElseThrow()).toList());
        assertTrue(children.get(2).getMainHandItem().is(Items.STICK));
        // The third child's stick carries knockback level 100, looked up through the level's
        // enchantment registry.
        assertEquals(100, children.get(2).getMainHandItem().getEnchantmentLevel(level.registryAccess().lookup(net.minecraft.core.registries.Registries.ENCHANTMENT).orElseThrow().get(Enchantments.KNOCKBACK).orElseThrow()));
    }

    @Test
    void commandErrorPaths() {
        ServerPlayer bob = server.join("Bob", false);
        // Bob joined without operator rights, so the command is unknown to him and returns 0.
        assertEquals(0, server.runCommand(bob, "/cursedbreeding playerchild"));
        assertEquals("Error: Unknown command", lastMessage());
        // The server's own command source has no player, so the spawn is refused.
        assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/cursedbreeding spawn sheep"));
        assertEquals("Error: A player is required to run this command here", lastMessage());
        // An unknown player name fails before anything spawns, as the empty mob list at the end
        // confirms.
        assertEquals(0, server.runCommand(alex, "/cursedbreeding spawn sheep Nobody"));
        assertEquals("Error: No player was found: Nobody", lastMessage());
        assertTrue(mobs().isEmpty());
    }
}
