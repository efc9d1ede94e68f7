/*
 * Hooks into class_1308, but each injection first checks that the instance is a class_1639, so
 * every other subclass runs its original code unchanged. For those entities it registers five
 * synced entries, starts a love phase when a player uses item field_8713 on an adult, counts love
 * and then peace down once per method_5773 call on the side where field_9236 is false, and saves
 * and loads all of it. The flow is as follows: feeding sets love to 600 and peace to 0. Love
 * counts to 0 and then sets peace to at least 600. Peace then counts down. While either runs,
 * class_1657 targets are dropped each tick.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.ModGameRules;
import de.welbetra.cursedbreeding.WitherSkeletonTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;
import de.welbetra.cursedbreeding.api.WitherSkeletonBreedingCarrier;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class WitherSkeletonMobEntityMixin {
    /**
     * Measured in calls of the method_5773 hook, one decrement per call.
     */
    @Unique
    private static final int CURSED_BREEDING_LOVE_TICKS = 600;

    /**
     * Minimum peace length applied when love reaches 0; an existing larger peace count is kept.
     */
    @Unique
    private static final int CURSED_BREEDING_AFTER_LOVE_PEACE_TICKS = 600;

    @Unique
    private static final String FACE_UUID_NBT = "CursedBreedingFacePlayer";
    @Unique
    private static final String BABY_NBT = "CursedBreedingWitherBaby";
    @Unique
    private static final String LOVE_TICKS_NBT = "CursedBreedingWitherLoveTicks";
    @Unique
    private static final String PEACE_TICKS_NBT = "CursedBreedingWitherPlayerPeaceTicks";

    // Initializes synced wither skeleton breeding state.
    @Inject(method = "method_5693", at = @At("TAIL"))
    private void cursedBreeding$addWitherSkeletonTrackers(class_2945.class_9222 builder, CallbackInfo ci) {
        // class_1308 covers many entity types; only class_1639 instances get these entries, and
        // the accessors in WitherSkeletonEntityMixin depend on them.
        if ((Object) this instanceof class_1639) {
            builder.method_56912(WitherSkeletonTrackedData.FACE_PLAYER_UUID, Optional.empty());
            builder.method_56912(WitherSkeletonTrackedData.FACE_VISIBLE, true);
            builder.method_56912(WitherSkeletonTrackedData.CURSED_BABY, false);
            builder.method_56912(WitherSkeletonTrackedData.LOVE_TICKS, 0);
            builder.method_56912(WitherSkeletonTrackedData.PLAYER_PEACE_TICKS, 0);
        }
    }

    // Feeding coal to an adult wither skeleton starts love mode.
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$feedCoalToWitherSkeleton(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Babies skip this entirely and fall through to the original method_5992.
        if ((Object) this instanceof class_1639 witherSkeleton
                && witherSkeleton instanceof WitherSkeletonBreedingCarrier carrier
                && !carrier.cursedBreeding$isCursedBaby()) {
            class_1799 stack = player.method_5998(hand);
            // Returning without a result lets the original interaction handle other items.
            if (!stack.method_31574(class_1802.field_8713)) {
                return;
            }
            // With the game rule off, feeding does nothing special and vanilla handling runs.
            if (!witherSkeleton.method_37908().method_8450().method_8355(ModGameRules.CURSED_BREEDING)) {
                return;
            }
            // State changes only where field_9236 is false. The other side only sets the
            // interaction result below.
            if (!witherSkeleton.method_37908().field_9236) {
                stack.method_57008(1, player);

                carrier.cursedBreeding$setLoveTicks(CURSED_BREEDING_LOVE_TICKS);
                // Resetting peace to 0 means the love countdown later sets it to exactly 600,
                // since max(0, 600) is 600.
                carrier.cursedBreeding$setPlayerPeaceTicks(0);
                // A null target is not a class_1657, so the method_5980 hook below lets this call
                // through to clear the target.
                witherSkeleton.method_5980(null);
                witherSkeleton.method_5942().method_6340();

                class_3218 world = (class_3218) witherSkeleton.method_37908();
                world.method_14199(
                        class_2398.field_11201,
                        witherSkeleton.method_23317(),
                        witherSkeleton.method_23323(0.7D),
                        witherSkeleton.method_23321(),
                        7,
                        0.45D,
                        0.65D,
                        0.45D,
                        0.02D
                );
            }
            // Set on both sides so the original method_5992 is skipped once an adult was fed with
            // the rule on.
            cir.setReturnValue(class_1269.method_29236(witherSkeleton.method_37908().field_9236));
        }
    }

    @Inject(method = "method_5973", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$cannotTargetPlayerTypeWhilePacified(class_1299<?> targetType, CallbackInfoReturnable<Boolean> cir) {
        // Compares against the single type field_6097 by identity.
        if ((Object) this instanceof class_1639
                && targetType == class_1299.field_6097
                && this instanceof WitherSkeletonBreedingCarrier carrier
                && carrier.cursedBreeding$isPacifiedForPlayers()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void cursedBreeding$rejectPlayerTargetsWhilePacified(class_1309 target, CallbackInfo ci) {
        // Cancels only player targets; null or other targets pass, which the clearing calls in
        // this class rely on.
        if ((Object) this instanceof class_1639
                && target instanceof class_1657
                && this instanceof WitherSkeletonBreedingCarrier carrier
                && carrier.cursedBreeding$isPacifiedForPlayers()) {
            ci.cancel();
        }
    }

    // Counts down love mode, spawns hearts, and then starts peace mode.
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void cursedBreeding$tickWitherLoveAndPeace(CallbackInfo ci) {
        // Only where field_9236 is false, so the counters change on one side only.
        if ((Object) this instanceof class_1639 witherSkeleton
                && witherSkeleton instanceof WitherSkeletonBreedingCarrier carrier
                && !witherSkeleton.method_37908().field_9236) {
            int loveTicks = carrier.cursedBreeding$getLoveTicks();
            if (loveTicks > 0) {
                // Any class_1657 target acquired during love is dropped on the next tick.
                if (witherSkeleton.method_5968() instanceof class_1657) {
                    witherSkeleton.method_5980(null);
                    witherSkeleton.method_5942().method_6340();
                }

                // Fires when field_6012 is a multiple of 10. This is one particle per such tick,
                // compared with seven on feeding.
                if (witherSkeleton.field_6012 % 10 == 0) {
                    ((class_3218) witherSkeleton.method_37908()).method_14199(
                            class_2398.field_11201,
                            witherSkeleton.method_23317(),
                            witherSkeleton.method_23323(0.7D),
                            witherSkeleton.method_23321(),
                            1,
                            0.35D,
                            0.55D,
                            0.35D,
                            0.0D
                    );
                }

                // Trace: love at 1 becomes 0 and triggers peace = max(current, 600). Because this
                // branch returns, peace is not decremented while love is above 0.
                loveTicks--;
                carrier.cursedBreeding$setLoveTicks(loveTicks);
                if (loveTicks == 0) {
                    carrier.cursedBreeding$setPlayerPeaceTicks(Math.max(
                            carrier.cursedBreeding$getPlayerPeaceTicks(),
                            CURSED_BREEDING_AFTER_LOVE_PEACE_TICKS
                    ));
                }
                // Skipping the peace branch means love and peace never both count down in one
                // tick.
                return;
            }

            int peaceTicks = carrier.cursedBreeding$getPlayerPeaceTicks();
            if (peaceTicks > 0) {
                // Decremented before the target check, so with peace at 1 the target is still
                // cleared on the tick it reaches 0.
                carrier.cursedBreeding$setPlayerPeaceTicks(peaceTicks - 1);
                if (witherSkeleton.method_5968() instanceof class_1657) {
                    witherSkeleton.method_5980(null);
                    witherSkeleton.method_5942().method_6340();
                }
            }
        }
    }

    // Writes baby-face and breeding state to NBT.
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void cursedBreeding$writeWitherSkeletonData(class_2487 nbt, CallbackInfo ci) {
        if ((Object) this instanceof class_1639 witherSkeleton
                && witherSkeleton instanceof WitherSkeletonBreedingCarrier state) {
            // The UUID is written only when present, matching the villager mixin's format.
            if (witherSkeleton instanceof PlayerFaceCarrier faceCarrier) {
                faceCarrier.cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(FACE_UUID_NBT, uuid));
            }
            nbt.method_10556(BABY_NBT, state.cursedBreeding$isCursedBaby());
            nbt.method_10569(LOVE_TICKS_NBT, state.cursedBreeding$getLoveTicks());
            nbt.method_10569(PEACE_TICKS_NBT, state.cursedBreeding$getPlayerPeaceTicks());
        }
    }

    // Restores baby-face and breeding state from NBT.
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void cursedBreeding$readWitherSkeletonData(class_2487 nbt, CallbackInfo ci) {
        if ((Object) this instanceof class_1639 witherSkeleton
                && witherSkeleton instanceof WitherSkeletonBreedingCarrier state) {
            if (witherSkeleton instanceof PlayerFaceCarrier faceCarrier) {
                // A missing key passes null, which the setter stores as an empty Optional.
                faceCarrier.cursedBreeding$setFacePlayerUuid(nbt.method_25928(FACE_UUID_NBT) ? nbt.method_25926(FACE_UUID_NBT) : null);
            }
            // Values pass through the setters, so loaded ticks are clamped to zero or more and
            // setCursedBaby's method_18382 call also runs on load.
            state.cursedBreeding$setCursedBaby(nbt.method_10577(BABY_NBT));
            state.cursedBreeding$setLoveTicks(nbt.method_10550(LOVE_TICKS_NBT));
            state.cursedBreeding$setPlayerPeaceTicks(nbt.method_10550(PEACE_TICKS_NBT));
        }
    }
}
