/*
 * Getter and setter pairs for the UUID of the player whose face is shown, as an Optional, and for
 * whether that face is visible.
 */
package de.welbetra.cursedbreeding.api;

import java.util.Optional;
import java.util.UUID;

public interface PlayerFaceCarrier {
    Optional<UUID> cursedBreeding$getFacePlayerUuid();

    void cursedBreeding$setFacePlayerUuid(UUID uuid);

    boolean cursedBreeding$isFaceVisible();

    void cursedBreeding$setFaceVisible(boolean visible);
}
