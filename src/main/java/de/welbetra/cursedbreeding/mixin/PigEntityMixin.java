/*
 * Lets pigs carry a face UUID and visibility flag under PigFaceTrackedData entries.
 * PigFaceTrackedData setup runs once the pig class has finished static initialization. Defaults
 * are registered when the tracker is built. Only the UUID goes through NBT, under the shared key.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.PigFaceTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1452;
import net.minecraft.class_2487;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1452.class)
public abstract class PigEntityMixin implements PlayerFaceCarrier {
	@Unique
	private static final String CURSED_BREEDING_FACE_UUID_NBT = "CursedBreedingFacePlayer";

	/**
	 * Runs at the end of the pig class's static initializer, after all of its own static fields
	 * exist. This is unlike the cow, which runs its setup at the start.
	 */
	@Inject(method = "<clinit>", at = @At("TAIL"))
	private static void cursedBreeding$registerFaceTrackersAfterVanilla(CallbackInfo ci) {
		PigFaceTrackedData.initialize();
	}

	@Inject(method = "method_5693", at = @At("TAIL"))
	private void cursedBreeding$addFaceTrackers(class_2945.class_9222 builder, CallbackInfo ci) {
		// Defaults are no UUID and visible = true; the accessors below depend on these being
		// registered.
		builder.method_56912(PigFaceTrackedData.FACE_PLAYER_UUID, Optional.empty());
		builder.method_56912(PigFaceTrackedData.FACE_VISIBLE, true);
	}

	@Inject(method = "method_5652", at = @At("TAIL"))
	private void cursedBreeding$writeFacePlayer(class_2487 nbt, CallbackInfo ci) {
		// Nothing is written when no face is set.
		cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(CURSED_BREEDING_FACE_UUID_NBT, uuid));
	}

	@Inject(method = "method_5749", at = @At("TAIL"))
	private void cursedBreeding$readFacePlayer(class_2487 nbt, CallbackInfo ci) {
		class_1452 pig = (class_1452) (Object) this;
		// A missing key stores empty and clears a prior face; visibility is not stored and reverts
		// to true on load.
		Optional<UUID> value = nbt.method_25928(CURSED_BREEDING_FACE_UUID_NBT)
				? Optional.of(nbt.method_25926(CURSED_BREEDING_FACE_UUID_NBT))
				: Optional.empty();
		pig.method_5841().method_12778(PigFaceTrackedData.FACE_PLAYER_UUID, value);
	}

	@Override
	public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
		return ((class_1452) (Object) this).method_5841().method_12789(PigFaceTrackedData.FACE_PLAYER_UUID);
	}

	/**
	 * ofNullable turns null into empty, so passing null removes the face.
	 */
	@Override
	public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
		((class_1452) (Object) this).method_5841().method_12778(PigFaceTrackedData.FACE_PLAYER_UUID, Optional.ofNullable(playerUuid));
	}

	@Override
	public boolean cursedBreeding$isFaceVisible() {
		// Unboxes the Boolean registered with default true above.
		return ((class_1452) (Object) this).method_5841().method_12789(PigFaceTrackedData.FACE_VISIBLE);
	}

	@Override
	public void cursedBreeding$setFaceVisible(boolean visible) {
		((class_1452) (Object) this).method_5841().method_12778(PigFaceTrackedData.FACE_VISIBLE, visible);
	}
}
