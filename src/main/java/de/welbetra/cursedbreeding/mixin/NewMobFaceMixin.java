/*
 * Gives AbstractCubeMob and Creeper the NewMobCarrier accessors, each reading or writing one
 * synched data entry from NewMobTrackedData on the mob's entity data, so the values also reach
 * clients. The entries are registered and given defaults in NewMobPersistenceMixin, which must
 * have happened before any accessor runs.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.NewMobTrackedData;
import de.welbetra.cursedbreeding.api.NewMobCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;

import org.spongepowered.asm.mixin.Mixin;

@Mixin({AbstractCubeMob.class, Creeper.class})
public abstract class NewMobFaceMixin implements NewMobCarrier {
    // An empty string stands for "no face player".
    @Override public Optional<UUID> cursedBreeding$getFacePlayerUuid() { String value = ((Mob) (Object) this).getEntityData().get(NewMobTrackedData.FACE); return value.isEmpty() ? Optional.empty() : Optional.of(UUID.fromString(value)); }
    // A null UUID is stored as the empty string, so the getter turns it back into an empty
    // Optional.
    @Override public void cursedBreeding$setFacePlayerUuid(UUID uuid) { ((Mob) (Object) this).getEntityData().set(NewMobTrackedData.FACE, uuid == null ? "" : uuid.toString()); }
    @Override public boolean cursedBreeding$isFaceVisible() { return ((Mob) (Object) this).getEntityData().get(NewMobTrackedData.VISIBLE); }
    @Override public void cursedBreeding$setFaceVisible(boolean value) { ((Mob) (Object) this).getEntityData().set(NewMobTrackedData.VISIBLE, value); }
    @Override public boolean cursedBreeding$isNewBaby() { return ((Mob) (Object) this).getEntityData().get(NewMobTrackedData.BABY); }
    @Override public void cursedBreeding$setNewBaby(boolean value) {
        Mob mob = (Mob) (Object) this;
        mob.getEntityData().set(NewMobTrackedData.BABY, value);
        // Creepers also get their SCALE base value set to 0.5 while flagged as a baby and back to
        // 1 otherwise; cube mobs keep their scale.
        if (mob instanceof Creeper) mob.getAttribute(Attributes.SCALE).setBaseValue(value ? 0.5D : 1D);
    }
    @Override public int cursedBreeding$getCooldown() { return ((Mob) (Object) this).getEntityData().get(NewMobTrackedData.COOLDOWN); }
    // Negative values clamp to zero, e.g. setCooldown(-5) stores 0, so the cooldown never goes
    // below zero.
    @Override public void cursedBreeding$setCooldown(int ticks) { ((Mob) (Object) this).getEntityData().set(NewMobTrackedData.COOLDOWN, Math.max(0, ticks)); }
}
