/*
 * Implements the face and breeding accessors for class_1639 on top of the shared keys in
 * WitherSkeletonTrackedData, which WitherSkeletonMobEntityMixin registers in its method_5693 hook.
 * Values live in the store returned by method_5841, not in fields, so other mixins and the
 * interfaces see the same state. The class also cancels method_6121 against class_1657 targets
 * while cursedBreeding$isPacifiedForPlayers reports true.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.WitherSkeletonTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;
import de.welbetra.cursedbreeding.api.WitherSkeletonBreedingCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1639;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1639.class)
public abstract class WitherSkeletonEntityMixin implements PlayerFaceCarrier, WitherSkeletonBreedingCarrier {
    // Blocks melee attacks against players while pacified mode is active.
    @Inject(method = "method_6121", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$blockPacifiedPlayerAttack(class_1297 target, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value at HEAD makes method_6121 return false without running its body;
        // targets that are not class_1657 go through unchanged.
        if (target instanceof class_1657 && this.cursedBreeding$isPacifiedForPlayers()) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
        // Valid only after the keys were registered for this entity in
        // WitherSkeletonMobEntityMixin.
        return ((class_1639) (Object) this).method_5841().method_12789(WitherSkeletonTrackedData.FACE_PLAYER_UUID);
    }

    @Override
    public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
        ((class_1639) (Object) this).method_5841().method_12778(
                WitherSkeletonTrackedData.FACE_PLAYER_UUID,
                Optional.ofNullable(playerUuid)
        );
    }

    @Override
    public boolean cursedBreeding$isFaceVisible() {
        return ((class_1639) (Object) this).method_5841().method_12789(WitherSkeletonTrackedData.FACE_VISIBLE);
    }

    @Override
    public void cursedBreeding$setFaceVisible(boolean visible) {
        ((class_1639) (Object) this).method_5841().method_12778(WitherSkeletonTrackedData.FACE_VISIBLE, visible);
    }

    @Override
    public boolean cursedBreeding$isCursedBaby() {
        return ((class_1639) (Object) this).method_5841().method_12789(WitherSkeletonTrackedData.CURSED_BABY);
    }

    @Override
    public void cursedBreeding$setCursedBaby(boolean baby) {
        class_1639 witherSkeleton = (class_1639) (Object) this;
        witherSkeleton.method_5841().method_12778(WitherSkeletonTrackedData.CURSED_BABY, baby);
        // Runs after the flag is written, so method_18382 sees the new baby value; it also runs
        // when the flag is restored from NBT.
        witherSkeleton.method_18382();
    }

    @Override
    public int cursedBreeding$getLoveTicks() {
        return ((class_1639) (Object) this).method_5841().method_12789(WitherSkeletonTrackedData.LOVE_TICKS);
    }

    @Override
    public void cursedBreeding$setLoveTicks(int ticks) {
        ((class_1639) (Object) this).method_5841().method_12778(WitherSkeletonTrackedData.LOVE_TICKS, Math.max(0, ticks));
    }

    @Override
    public int cursedBreeding$getPlayerPeaceTicks() {
        return ((class_1639) (Object) this).method_5841().method_12789(WitherSkeletonTrackedData.PLAYER_PEACE_TICKS);
    }

    @Override
    public void cursedBreeding$setPlayerPeaceTicks(int ticks) {
        ((class_1639) (Object) this).method_5841().method_12778(WitherSkeletonTrackedData.PLAYER_PEACE_TICKS, Math.max(0, ticks));
    }
}
