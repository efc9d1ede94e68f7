/*
 * Declares two static class_2940 fields built for class_4466 by class_2945.method_12791, typed
 * Optional<UUID> and Boolean; calling the empty initialize initializes the class, which creates
 * both.
 */
package de.welbetra.cursedbreeding;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_4466;

public final class BeeFaceTrackedData {
	public static final class_2940<Optional<UUID>> FACE_PLAYER_UUID =
			class_2945.method_12791(class_4466.class, class_2943.field_13313);
	public static final class_2940<Boolean> FACE_VISIBLE =
			class_2945.method_12791(class_4466.class, class_2943.field_13323);

	private BeeFaceTrackedData() {
	}

	public static void initialize() {
	}
}
