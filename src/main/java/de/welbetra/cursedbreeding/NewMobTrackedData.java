/*
 * Holds four synced-data accessors as mutable statics that start null; nothing here assigns them.
 */
package de.welbetra.cursedbreeding;

import net.minecraft.network.syncher.EntityDataAccessor;

public final class NewMobTrackedData {
    public static EntityDataAccessor<String> FACE;
    public static EntityDataAccessor<Boolean> VISIBLE;
    public static EntityDataAccessor<Boolean> BABY;
    public static EntityDataAccessor<Integer> COOLDOWN;

    /**
     * Calling it only loads the class.
     */
    public static void initialize() {}
}
