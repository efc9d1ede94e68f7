/*
 * Hooks the shared parent class of chickens and cows to register their face entries' defaults. It
 * also saves and loads the cow's face UUID in NBT; chickens handle their own NBT in
 * ChickenEntityMixin. The type checks use instanceof, so any subclass of the matched class takes
 * the same path.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.ChickenFaceTrackedData;
import de.welbetra.cursedbreeding.CowFaceTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1296;
import net.minecraft.class_1428;
import net.minecraft.class_1430;
import net.minecraft.class_2487;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1296.class)
public abstract class PassiveEntityMixin {
	@Unique
	private static final String CURSED_BREEDING_FACE_UUID_NBT = "CursedBreedingFacePlayer";

	@Inject(method = "method_5693", at = @At("TAIL"))
	private void cursedBreeding$addFaceTrackers(class_2945.class_9222 builder, CallbackInfo ci) {
		// The two checks are separate ifs, so a class matching both would get both sets of
		// entries.
		if ((Object) this instanceof class_1428) {
			// Defaults: no UUID and visible = true, the same as the other mobs.
			builder.method_56912(ChickenFaceTrackedData.FACE_PLAYER_UUID, Optional.empty());
			builder.method_56912(ChickenFaceTrackedData.FACE_VISIBLE, true);
		}

		if ((Object) this instanceof class_1430) {
			builder.method_56912(CowFaceTrackedData.FACE_PLAYER_UUID, Optional.empty());
			builder.method_56912(CowFaceTrackedData.FACE_VISIBLE, true);
		}
	}

	@Inject(method = "method_5652", at = @At("TAIL"))
	private void cursedBreeding$writeCowFacePlayer(class_2487 nbt, CallbackInfo ci) {
		// The carrier cast works because CowEntityMixin adds PlayerFaceCarrier to the cow class;
		// without it this block is skipped.
		if ((Object) this instanceof class_1430 cow && cow instanceof PlayerFaceCarrier carrier) {
			carrier.cursedBreeding$getFacePlayerUuid().ifPresent(uuid -> nbt.method_25927(CURSED_BREEDING_FACE_UUID_NBT, uuid));
		}
	}

	@Inject(method = "method_5749", at = @At("TAIL"))
	private void cursedBreeding$readCowFacePlayer(class_2487 nbt, CallbackInfo ci) {
		if ((Object) this instanceof class_1430 cow && cow instanceof PlayerFaceCarrier carrier) {
			// A missing key passes null, which CowEntityMixin's setter stores as empty, clearing
			// any earlier face.
			carrier.cursedBreeding$setFacePlayerUuid(nbt.method_25928(CURSED_BREEDING_FACE_UUID_NBT)
					? nbt.method_25926(CURSED_BREEDING_FACE_UUID_NBT)
					: null);
		}
	}
}
