/*
 * Face data a render state carries for PlayerFaceLayer: the face player's UUID, which the setter
 * accepts as null, a visibility flag and a wither-baby flag.
 */
package de.welbetra.cursedbreeding.client;

import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface PlayerFaceRenderState {
    Optional<UUID> cursedBreeding$getFacePlayerUuid();

    void cursedBreeding$setFacePlayerUuid(@Nullable UUID uuid);

    boolean cursedBreeding$isFaceVisible();

    void cursedBreeding$setFaceVisible(boolean visible);

    boolean cursedBreeding$isWitherBaby();

    void cursedBreeding$setWitherBaby(boolean witherBaby);
}
