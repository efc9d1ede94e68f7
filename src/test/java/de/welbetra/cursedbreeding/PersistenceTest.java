/*
 * Checks that the mod's per-entity data survives saving to NBT and loading back, and that the
 * breeding cooldown falls by one each tick. The reload helper saves an entity to a tag, discards
 * it, builds a new entity from that tag and adds it to the level, so every later assertion reads
 * the loaded copy rather than the original. The level, server, player alex and the spawn, tick and
 * mobs helpers are inherited from HostTest.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PersistenceTest extends HostTest {
    private <T extends Entity> T reload(T entity) {
        CompoundTag saved = entity.save();
        // Discarded before the copy is added, so the original and the copy are never in the level
        // at once.
        entity.discard();
        @SuppressWarnings("unchecked")
        T loaded = (T) Entity.loadEntity(saved, level);
        level.addFreshEntity(loaded);
        return loaded;
    }

    @Test
    void modDataSurvivesSavingAndLoading() {
        UUID face = UUID.randomUUID();
        Creeper creeper = spawn(EntityTypes.CREEPER, 20, 0);
        FaceData.setFace(creeper, face, true);
        ((NewMobCarrier) creeper).cursedBreeding$setNewBaby(true);
        ((NewMobCarrier) creeper).cursedBreeding$setCooldown(300);
        NewMobCarrier loadedCreeper = (NewMobCarrier) reload(creeper);
        assertEquals(Optional.of(face), loadedCreeper.cursedBreeding$getFacePlayerUuid());
        assertTrue(loadedCreeper.cursedBreeding$isNewBaby());
        assertEquals(300, loadedCreeper.cursedBreeding$getCooldown());
        assertEquals(0.5F, ((Creeper) loadedCreeper).getScale());
        assertEquals(face, FaceData.getFace((Entity) loadedCreeper));

        Sheep sheep = spawn(EntityTypes.SHEEP, 20, 5);
        FaceData.setFace(sheep, face, true);
        FaceData.setLove(sheep, 7);
        Sheep loadedSheep = reload(sheep);
        assertEquals(face, FaceData.getFace(loadedSheep));
        assertEquals(7, FaceData.getLove(loadedSheep));

        server.runCommand(alex, "/cursedbreeding playerchild");
        // The command made a player child for alex, found here as the first
        // CursedPlayerChildEntity among the level's mobs.
        CursedPlayerChildEntity child = (CursedPlayerChildEntity) mobs().stream().filter(CursedPlayerChildEntity.class::isInstance).findFirst().orElseThrow();
        CursedPlayerChildEntity loadedChild = reload(child);
        assertEquals(Optional.of(alex.getUUID()), loadedChild.getHeadPlayerUuid());
        assertEquals(Optional.of(alex.getUUID()), loadedChild.getBodyPlayerUuid());
        assertTrue(loadedChild.getMainHandItem().is(Items.STICK));
    }

    @Test
    void theCooldownCountsDownEachTick() {
        Creeper creeper = spawn(EntityTypes.CREEPER, 20, 0);
        ((NewMobCarrier) creeper).cursedBreeding$setCooldown(2);
        tick(1);
        assertEquals(1, ((NewMobCarrier) creeper).cursedBreeding$getCooldown());
        tick(2);
        assertEquals(0, ((NewMobCarrier) creeper).cursedBreeding$getCooldown());
    }
}
