/*
 * Declares five static class_2940 fields built for class_1639 by class_2945.method_12791: an
 * Optional<UUID>, two Booleans sharing class_2943.field_13323 and two Integers sharing
 * field_13327. Calling the empty initialize initializes the class, running the five initializers
 * in declaration order.
 */
package de.welbetra.cursedbreeding;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1639;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

public final class WitherSkeletonTrackedData {
	public static final class_2940<Optional<UUID>> FACE_PLAYER_UUID =
			class_2945.method_12791(class_1639.class, class_2943.field_13313);
	public static final class_2940<Boolean> FACE_VISIBLE =
			class_2945.method_12791(class_1639.class, class_2943.field_13323);
	public static final class_2940<Boolean> CURSED_BABY =
			class_2945.method_12791(class_1639.class, class_2943.field_13323);
	public static final class_2940<Integer> LOVE_TICKS =
			class_2945.method_12791(class_1639.class, class_2943.field_13327);
	public static final class_2940<Integer> PLAYER_PEACE_TICKS =
			class_2945.method_12791(class_1639.class, class_2943.field_13327);

	private WitherSkeletonTrackedData() {
	}

	public static void initialize() {
	}
}
