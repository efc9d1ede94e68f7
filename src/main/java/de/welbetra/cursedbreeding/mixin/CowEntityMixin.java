/*
 * Cows get only the PlayerFaceCarrier accessors here, over the CowFaceTrackedData entries.
 * Defaults for those entries and the NBT save and load are handled in PassiveEntityMixin. That
 * mixin also calls these accessors.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.CowFaceTrackedData;
import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1430;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1430.class)
public abstract class CowEntityMixin implements PlayerFaceCarrier {
	/**
	 * Runs CowFaceTrackedData.initialize at the very start of the cow class's static initializer,
	 * before any of the cow's own static fields are set. PigEntityMixin instead runs its setup at
	 * the end.
	 */
	@Inject(method = "<clinit>", at = @At("HEAD"))
	private static void cursedBreeding$registerFaceTrackersEarly(CallbackInfo ci) {
		CowFaceTrackedData.initialize();
	}

	@Override
	public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
		return ((class_1430) (Object) this).method_5841().method_12789(CowFaceTrackedData.FACE_PLAYER_UUID);
	}

	@Override
	public void cursedBreeding$setFacePlayerUuid(UUID playerUuid) {
		((class_1430) (Object) this).method_5841().method_12778(CowFaceTrackedData.FACE_PLAYER_UUID, Optional.ofNullable(playerUuid));
	}

	@Override
	public boolean cursedBreeding$isFaceVisible() {
		return ((class_1430) (Object) this).method_5841().method_12789(CowFaceTrackedData.FACE_VISIBLE);
	}

	@Override
	public void cursedBreeding$setFaceVisible(boolean visible) {
		((class_1430) (Object) this).method_5841().method_12778(CowFaceTrackedData.FACE_VISIBLE, visible);
	}
}
