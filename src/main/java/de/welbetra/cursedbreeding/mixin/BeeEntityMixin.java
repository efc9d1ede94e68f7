/*
 * Lets bees carry a player-face UUID and a visibility flag as tracked data under the
 * BeeFaceTrackedData entries. Defaults are registered when the tracker is built. Only the UUID is
 * written to and read from NBT. The PlayerFaceCarrier accessors read and write the tracker
 * directly, so other code sees the same two values.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.BeeFaceTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_4466;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4466.class)
public abstract class BeeEntityMixin implements PlayerFaceCarrier {
	/**
	 * Same key string as the other mobs' mixins, so saved data from every mob uses one name.
	 */
	@Unique
	private static final String CURSED_BREEDING_FACE_UUID_NBT = "CursedBreedingFacePlayer";

	@Inject(method = "method_5693", at = @At("TAIL"))
	private void cursedBreeding$addFaceTrackers(class_2945.class_9222 builder, CallbackInfo ci) {
		// Defaults are no UUID and visible = true; entries must be registered here before the
		// accessors can read them.
		builder.method_56912(BeeFaceTrackedData.FACE_PLAYER_UUID, Optional.empty());
		builder.method_56912(BeeFaceTrackedData.FACE_VISIBLE, true);
	}

	@Inject(method = "method_5652", at = @At("TAIL"))
	private void cursedBreeding$writeFacePlayer(class_2487 nbt, CallbackInfo ci) {
		// Writes nothing when no UUID is set, so a bee without a face leaves no key behind.
		cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(CURSED_BREEDING_FACE_UUID_NBT, uuid));
	}

	@Inject(method = "method_5749", at = @At("TAIL"))
	private void cursedBreeding$readFacePlayer(class_2487 nbt, CallbackInfo ci) {
		class_4466 bee = (class_4466) (Object) this;
		// A missing key yields empty, which clears any UUID already in the tracker. The visible
		// flag is never saved, so after loading it keeps its registered default of true.
		Optional<UUID> value = nbt.method_25928(CURSED_BREEDING_FACE_UUID_NBT)
				? Optional.of(nbt.method_25926(CURSED_BREEDING_FACE_UUID_NBT))
				: Optional.empty();
		bee.method_5841().method_12778(BeeFaceTrackedData.FACE_PLAYER_UUID, value);
	}

	@Override
	public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
		return ((class_4466) (Object) this).method_5841().method_12789(BeeFaceTrackedData.FACE_PLAYER_UUID);
	}

	/**
	 * A null UUID becomes Optional.empty(), which removes the face.
	 */
	@Override
	public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
		((class_4466) (Object) this).method_5841().method_12778(BeeFaceTrackedData.FACE_PLAYER_UUID, Optional.ofNullable(playerUuid));
	}

	@Override
	public boolean cursedBreeding$isFaceVisible() {
		// Unboxes the tracked Boolean; it relies on the default registered in addFaceTrackers.
		return ((class_4466) (Object) this).method_5841().method_12789(BeeFaceTrackedData.FACE_VISIBLE);
	}

	@Override
	public void cursedBreeding$setFaceVisible(boolean visible) {
		((class_4466) (Object) this).method_5841().method_12778(BeeFaceTrackedData.FACE_VISIBLE, visible);
	}
}
