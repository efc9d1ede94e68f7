/*
 * Adds two per-entity values to class_1646, an optional player UUID and a visibility flag, and
 * exposes them through the PlayerFaceCarrier accessors. Defaults are registered in the method_5693
 * hook, and each accessor reads or writes those same two keys, so they rely on that registration
 * having run for the entity. Only the UUID goes to NBT. The visibility flag is not saved, so a
 * loaded entity starts from its registered default of true unless other code sets it.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1646;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class VillagerEntityMixin implements PlayerFaceCarrier {
    /**
     * Same string as FACE_UUID_NBT in WitherSkeletonMobEntityMixin, so both entity kinds store the
     * face UUID under one NBT name.
     */
    @Unique
    private static final String CURSED_BREEDING_FACE_UUID_NBT = "CursedBreedingFacePlayer";

    /**
     * Holds an Optional so that "no face" is stored as empty rather than null; the setter turns a
     * null argument into Optional.empty().
     */
    @Unique
    private static final class_2940<Optional<UUID>> CURSED_BREEDING_FACE_PLAYER_UUID =
            class_2945.method_12791(class_1646.class, class_2943.field_13313);

    @Unique
    private static final class_2940<Boolean> CURSED_BREEDING_FACE_VISIBLE =
            class_2945.method_12791(class_1646.class, class_2943.field_13323);

    // Registers synced face data when villager is created.
    @Inject(method = "method_5693", at = @At("TAIL"))
    private void cursedBreeding$addFaceTrackers(class_2945.class_9222 builder, CallbackInfo ci) {
        // Defaults: no face player, and the face shown.
        builder.method_56912(CURSED_BREEDING_FACE_PLAYER_UUID, Optional.empty());
        builder.method_56912(CURSED_BREEDING_FACE_VISIBLE, true);
    }

    // Persists baby face player UUID into villager NBT.
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void cursedBreeding$writeFacePlayer(class_2487 nbt, CallbackInfo ci) {
        // Writes nothing when the UUID is empty; the read hook treats a missing key as empty, so
        // save and load round-trip.
        this.cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(CURSED_BREEDING_FACE_UUID_NBT, uuid));
    }

    // Restores baby face player UUID from villager NBT.
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void cursedBreeding$readFacePlayer(class_2487 nbt, CallbackInfo ci) {
        class_1646 villager = (class_1646) (Object) this;
        // A missing key yields Optional.empty(), so loading data saved without a face clears any
        // UUID already set instead of keeping it.
        Optional<UUID> value = nbt.method_25928(CURSED_BREEDING_FACE_UUID_NBT)
                ? Optional.of(nbt.method_25926(CURSED_BREEDING_FACE_UUID_NBT))
                : Optional.empty();
        villager.method_5841().method_12778(CURSED_BREEDING_FACE_PLAYER_UUID, value);
    }

    @Override
    public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
        return ((class_1646) (Object) this).method_5841().method_12789(CURSED_BREEDING_FACE_PLAYER_UUID);
    }

    @Override
    public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
        ((class_1646) (Object) this).method_5841().method_12778(CURSED_BREEDING_FACE_PLAYER_UUID, Optional.ofNullable(playerUuid));
    }

    @Override
    public boolean cursedBreeding$isFaceVisible() {
        return ((class_1646) (Object) this).method_5841().method_12789(CURSED_BREEDING_FACE_VISIBLE);
    }

    @Override
    public void cursedBreeding$setFaceVisible(boolean visible) {
        ((class_1646) (Object) this).method_5841().method_12778(CURSED_BREEDING_FACE_VISIBLE, visible);
    }
}
