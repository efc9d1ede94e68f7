/*
 * Adds a face UUID, a face visibility flag and a wither-baby flag to every living-entity render
 * state, and implements the PlayerFaceRenderState getters and setters over them. The values are
 * plain per-instance fields, so each state keeps whatever was last set on it until a setter
 * changes it.
 */
package de.welbetra.cursedbreeding.mixin.client;

import de.welbetra.cursedbreeding.client.PlayerFaceRenderState;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores the face UUID, visibility and wither-baby flag on the render state so the layer can read them. Covers all LivingEntity renderers, including wither. */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements PlayerFaceRenderState {
    /**
     * Starts empty, so a state that never had a face set reads as having none rather than null.
     */
    @Unique private Optional<UUID> cursedBreeding$facePlayerUuid = Optional.empty();
    @Unique private boolean cursedBreeding$faceVisible;
    @Unique private boolean cursedBreeding$witherBaby;

    @Override
    public Optional<UUID> cursedBreeding$getFacePlayerUuid() {
        return cursedBreeding$facePlayerUuid;
    }

    @Override
    public void cursedBreeding$setFacePlayerUuid(@Nullable UUID uuid) {
        // Null becomes Optional.empty(), so the getter never returns null.
        cursedBreeding$facePlayerUuid = Optional.ofNullable(uuid);
    }

    @Override
    public boolean cursedBreeding$isFaceVisible() {
        return cursedBreeding$faceVisible;
    }

    @Override
    public void cursedBreeding$setFaceVisible(boolean visible) {
        cursedBreeding$faceVisible = visible;
    }

    @Override
    public boolean cursedBreeding$isWitherBaby() {
        return cursedBreeding$witherBaby;
    }

    @Override
    public void cursedBreeding$setWitherBaby(boolean baby) {
        cursedBreeding$witherBaby = baby;
    }
}
