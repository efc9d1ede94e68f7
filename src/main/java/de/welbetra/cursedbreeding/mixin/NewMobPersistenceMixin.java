/*
 * Adds four synched data entries to every Mob and defines their defaults, saves and loads them for
 * mobs that implement NewMobCarrier, counts the cooldown down on the server each tick, and stops a
 * mob from targeting anything BreedingFood.protects shields from it. The ids are created as Mob's
 * class is initialised, before any instance defines its data, and defineSynchedData then gives
 * every mob its starting values.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.BreedingFood;
import de.welbetra.cursedbreeding.NewMobTrackedData;
import de.welbetra.cursedbreeding.api.NewMobCarrier;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class NewMobPersistenceMixin {
    // Registers the extra synched data ids while Mob's static initializer runs.
    @Inject(method = "<clinit>", at = @At("HEAD"))
    private static void cursedBreeding$register(CallbackInfo ci) {
        // Injecting at HEAD allocates these four ids before Mob's own defineId calls run; server
        // and client must register them in the same order to agree on the ids.
        NewMobTrackedData.FACE = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.STRING);
        NewMobTrackedData.VISIBLE = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BOOLEAN);
        NewMobTrackedData.BABY = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BOOLEAN);
        NewMobTrackedData.COOLDOWN = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.INT);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void cursedBreeding$track(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Defaults for every Mob: no face player (empty string), face visible, not a new baby, and
        // a cooldown of 0.
        builder.define(NewMobTrackedData.FACE, "");
        builder.define(NewMobTrackedData.VISIBLE, true);
        builder.define(NewMobTrackedData.BABY, false);
        builder.define(NewMobTrackedData.COOLDOWN, 0);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void cursedBreeding$write(ValueOutput output, CallbackInfo ci) {
        if (this instanceof NewMobCarrier state) {
            // The face UUID is written only when present, so on loading a missing key means no
            // face.
            state.cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> output.store("CursedBreedingFacePlayer", UUIDUtil.AUTHLIB_CODEC, uuid));
            output.putBoolean("CursedBreedingNewBaby", state.cursedBreeding$isNewBaby());
            output.putInt("CursedBreedingCooldown", state.cursedBreeding$getCooldown());
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void cursedBreeding$read(ValueInput input, CallbackInfo ci) {
        if (this instanceof NewMobCarrier state) {
            // A missing key becomes null, which the setter stores as the empty string; entities
            // saved without these keys load with no face, not a baby, and no cooldown.
            state.cursedBreeding$setFacePlayerUuid(input.read("CursedBreedingFacePlayer", UUIDUtil.AUTHLIB_CODEC).orElse(null));
            // On creepers, setNewBaby also reapplies the scale, so a loaded baby creeper keeps its
            // half size.
            state.cursedBreeding$setNewBaby(input.getBooleanOr("CursedBreedingNewBaby", false));
            state.cursedBreeding$setCooldown(input.getIntOr("CursedBreedingCooldown", 0));
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void cursedBreeding$tick(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;
        // Runs on both sides every tick and drops a current target that is protected, which covers
        // a target chosen before the protection applied.
        if (BreedingFood.protects(mob, mob.getTarget())) mob.setTarget(null);
        // Only the server decrements the cooldown and the synched value reaches clients, e.g. a
        // cooldown of 3 reaches 0 after three server ticks and then stays there.
        if (!mob.level().isClientSide() && this instanceof NewMobCarrier state && state.cursedBreeding$getCooldown() > 0) state.cursedBreeding$setCooldown(state.cursedBreeding$getCooldown() - 1);
    }

    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$protectFaceOwner(LivingEntity target, CallbackInfo ci) { if (BreedingFood.protects((Mob) (Object) this, target)) ci.cancel(); }
}
