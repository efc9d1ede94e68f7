/*
 * Gives sheep their own face UUID and visibility entries, declared in this mixin rather than in a
 * shared holder class. Defaults are registered when the tracker is built. The UUID is saved to and
 * loaded from NBT under the shared key. The PlayerFaceCarrier accessors read and write these two
 * entries.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1472;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1472.class)
public abstract class SheepEntityMixin implements PlayerFaceCarrier {
	@Unique
	private static final String CURSED_BREEDING_FACE_UUID_NBT = "CursedBreedingFacePlayer";

	/**
	 * Static fields of a mixin are merged into the sheep class, so this entry is created in the
	 * sheep class's static initializer. The serializer types match the declared Optional<UUID> and
	 * Boolean types.
	 */
	@Unique
	private static final class_2940<Optional<UUID>> CURSED_BREEDING_FACE_PLAYER_UUID = class_2945.method_12791(class_1472.class, class_2943.field_13313);

	/**
	 * Created right after the UUID entry, in the same static initializer.
	 */
	@Unique
	private static final class_2940<Boolean> CURSED_BREEDING_FACE_VISIBLE = class_2945.method_12791(class_1472.class, class_2943.field_13323);

	/**
	 * Both entries must get defaults here: no UUID and visible = true.
	 */
	@Inject(method = "method_5693", at = @At("TAIL"))
	private void cursedBreeding$addFaceTrackers(class_2945.class_9222 builder, CallbackInfo ci) {
		builder.method_56912(CURSED_BREEDING_FACE_PLAYER_UUID, Optional.empty());
		builder.method_56912(CURSED_BREEDING_FACE_VISIBLE, true);
	}

	/**
	 * Writes a key only when a UUID is present.
	 */
	@Inject(method = "method_5652", at = @At("TAIL"))
	private void cursedBreeding$writeFacePlayer(class_2487 nbt, CallbackInfo ci) {
		cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(CURSED_BREEDING_FACE_UUID_NBT, uuid));
	}

	@Inject(method = "method_5749", at = @At("TAIL"))
	private void cursedBreeding$readFacePlayer(class_2487 nbt, CallbackInfo ci) {
		class_1472 sheep = (class_1472) (Object) this;
		// An absent key stores empty and clears any earlier face. Visibility is not saved, so it
		// returns to true after loading.
		Optional<UUID> value = nbt.method_25928(CURSED_BREEDING_FACE_UUID_NBT)
				? Optional.of(nbt.method_25926(CURSED_BREEDING_FACE_UUID_NBT))
				: Optional.empty();
		sheep.method_5841().method_12778(CURSED_BREEDING_FACE_PLAYER_UUID, value);
	}

	@Override
	public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
		class_1472 sheep = (class_1472) (Object) this;
		return sheep.method_5841().method_12789(CURSED_BREEDING_FACE_PLAYER_UUID);
	}

	@Override
	public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
		class_1472 sheep = (class_1472) (Object) this;
		// Null becomes Optional.empty(), which removes the face.
		sheep.method_5841().method_12778(CURSED_BREEDING_FACE_PLAYER_UUID, Optional.ofNullable(playerUuid));
	}

	@Override
	public boolean cursedBreeding$isFaceVisible() {
		class_1472 sheep = (class_1472) (Object) this;
		// Unboxes the Boolean; it relies on the default from addFaceTrackers.
		return sheep.method_5841().method_12789(CURSED_BREEDING_FACE_VISIBLE);
	}

	@Override
	public void cursedBreeding$setFaceVisible(boolean visible) {
		class_1472 sheep = (class_1472) (Object) this;
		// Visibility changes last only in memory, because the NBT hooks save only the UUID.
		sheep.method_5841().method_12778(CURSED_BREEDING_FACE_VISIBLE, visible);
	}
}
