/*
 * Extends PlayerFaceCarrier with a new-baby flag and an integer cooldown, each exposed as a getter
 * and setter pair.
 */
package de.welbetra.cursedbreeding.api;

public interface NewMobCarrier extends PlayerFaceCarrier {
    boolean cursedBreeding$isNewBaby();

    void cursedBreeding$setNewBaby(boolean baby);

    int cursedBreeding$getCooldown();

    void cursedBreeding$setCooldown(int cooldown);
}
