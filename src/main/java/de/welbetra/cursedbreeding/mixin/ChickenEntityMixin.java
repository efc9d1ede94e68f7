/*
 * Gives chickens the face UUID and visibility accessors over ChickenFaceTrackedData entries. Only
 * the UUID is saved to and loaded from NBT. The defaults for both entries are registered in
 * PassiveEntityMixin, not here, so that mixin must apply for these reads to work.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.ChickenFaceTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1428;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1428.class)
public abstract class ChickenEntityMixin implements PlayerFaceCarrier {
	/**
	 * Same key as the other mobs, so each mob's saved face uses one name.
	 */
	@Unique
	private static final String CURSED_BREEDING_FACE_UUID_NBT = "CursedBreedingFacePlayer";

	@Inject(method = "method_5652", at = @At("TAIL"))
	private void cursedBreeding$writeFacePlayer(class_2487 nbt, CallbackInfo ci) {
		// No UUID means no key is written at all.
		cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(CURSED_BREEDING_FACE_UUID_NBT, uuid));
	}

	@Inject(method = "method_5749", at = @At("TAIL"))
	private void cursedBreeding$readFacePlayer(class_2487 nbt, CallbackInfo ci) {
		class_1428 chicken = (class_1428) (Object) this;
		// An absent key stores empty and clears an earlier face. Visibility is not saved and stays
		// at the default true given in PassiveEntityMixin.
		Optional<UUID> value = nbt.method_25928(CURSED_BREEDING_FACE_UUID_NBT)
				? Optional.of(nbt.method_25926(CURSED_BREEDING_FACE_UUID_NBT))
				: Optional.empty();
		chicken.method_5841().method_12778(ChickenFaceTrackedData.FACE_PLAYER_UUID, value);
	}

	@Override
	public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
		return ((class_1428) (Object) this).method_5841().method_12789(ChickenFaceTrackedData.FACE_PLAYER_UUID);
	}

	/**
	 * A null argument is stored as empty through ofNullable.
	 */
	@Override
	public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
		((class_1428) (Object) this).method_5841().method_12778(ChickenFaceTrackedData.FACE_PLAYER_UUID, Optional.ofNullable(playerUuid));
	}

	@Override
	public boolean cursedBreeding$isFaceVisible() {
		// Reads the Boolean registered with default true in PassiveEntityMixin.
		return ((class_1428) (Object) this).method_5841().method_12789(ChickenFaceTrackedData.FACE_VISIBLE);
	}

	@Override
	public void cursedBreeding$setFaceVisible(boolean visible) {
		((class_1428) (Object) this).method_5841().method_12778(ChickenFaceTrackedData.FACE_VISIBLE, visible);
	}
}
