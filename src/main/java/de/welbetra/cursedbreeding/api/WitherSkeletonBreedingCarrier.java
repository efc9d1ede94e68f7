/*
 * Pairs a getter and setter for each of a cursed-baby flag, love ticks and player peace ticks; the
 * default pacified check holds whenever either tick count exceeds zero.
 */
package de.welbetra.cursedbreeding.api;

public interface WitherSkeletonBreedingCarrier {
	boolean cursedBreeding$isCursedBaby();

	void cursedBreeding$setCursedBaby(boolean cursedBaby);

	int cursedBreeding$getLoveTicks();

	void cursedBreeding$setLoveTicks(int loveTicks);

	int cursedBreeding$getPlayerPeaceTicks();

	void cursedBreeding$setPlayerPeaceTicks(int playerPeaceTicks);

	default boolean cursedBreeding$isPacifiedForPlayers() {
		return cursedBreeding$getLoveTicks() > 0 || cursedBreeding$getPlayerPeaceTicks() > 0;
	}
}
