/*
 * Keeps per-entity cursed-breeding state in the entity's persistent NBT: the face player's UUID,
 * face visibility, wither love and peace tick counters, and a wither-baby flag. The face setters
 * also mirror values into entities implementing NewMobCarrier, then call ModNetwork.syncFace after
 * the NBT write. The tick setters write NBT only.
 */
package de.welbetra.cursedbreeding;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.network.ModNetwork;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public final class FaceData {
    /**
     * The keys carry a prefix to keep them apart from other data in the shared persistent tag.
     */
    private static final String FACE_UUID = "CursedBreedingFacePlayer";
    private static final String FACE_VISIBLE = "CursedBreedingFaceVisible";
    private static final String WITHER_LOVE = "CursedBreedingWitherLoveTicks";
    private static final String WITHER_PEACE = "CursedBreedingWitherPlayerPeaceTicks";
    private static final String WITHER_BABY = "CursedBreedingWitherBaby";

    /**
     * A null uuid removes the key, so hasFace turns false. Visibility is written either way.
     */
    public static void setFace(Entity entity, @Nullable UUID uuid, boolean visible) {
        CompoundTag data = entity.getPersistentData();
        if (entity instanceof NewMobCarrier state) {
            state.cursedBreeding$setFacePlayerUuid(uuid);
            state.cursedBreeding$setFaceVisible(visible);
        }
        if (uuid == null) {
            data.remove(FACE_UUID);
        } else {
            data.putString(FACE_UUID, uuid.toString());
        }
        data.putBoolean(FACE_VISIBLE, visible);
        ModNetwork.syncFace(entity);
    }

    /**
     * True whenever the key holds any string, even one that getFace cannot parse.
     */
    public static boolean hasFace(Entity entity) {
        return entity.getPersistentData().getString(FACE_UUID).isPresent();
    }

    @Nullable
    public static UUID getFace(Entity entity) {
        // A malformed string yields null rather than throwing.
        return entity.getPersistentData().getString(FACE_UUID).flatMap(value -> {
            try {
                return Optional.of(UUID.fromString(value));
            } catch (IllegalArgumentException ignored) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    public static boolean isVisible(Entity entity) {
        CompoundTag data = entity.getPersistentData();
        // Defaults to visible when the flag was never written.
        return data.getBoolean(FACE_VISIBLE).orElse(true);
    }

    public static void setVisible(Entity entity, boolean visible) {
        if (entity instanceof NewMobCarrier state) {
            state.cursedBreeding$setFaceVisible(visible);
        }
        entity.getPersistentData().putBoolean(FACE_VISIBLE, visible);
        ModNetwork.syncFace(entity);
    }

    public static int getLove(Entity entity) {
        return entity.getPersistentData().getInt(WITHER_LOVE).orElse(0);
    }

    /**
     * Negative counts are clamped, so setLove(e, -5) stores 0 and isPacified sees no love.
     */
    public static void setLove(Entity entity, int ticks) {
        entity.getPersistentData().putInt(WITHER_LOVE, Math.max(0, ticks));
    }

    public static int getPeace(Entity entity) {
        return entity.getPersistentData().getInt(WITHER_PEACE).orElse(0);
    }

    public static void setPeace(Entity entity, int ticks) {
        entity.getPersistentData().putInt(WITHER_PEACE, Math.max(0, ticks));
    }

    public static boolean isWitherBaby(Entity entity) {
        return entity.getPersistentData().getBoolean(WITHER_BABY).orElse(false);
    }
    /**
     * Unlike the tick setters, this one calls syncFace after writing.
     */
    public static void setWitherBaby(Entity entity, boolean baby) {
        entity.getPersistentData().putBoolean(WITHER_BABY, baby);
        ModNetwork.syncFace(entity);
    }

    /**
     * Either counter above zero pacifies, so love 0 with peace 600 returns true.
     */
    public static boolean isPacified(Entity entity) {
        return getLove(entity) > 0 || getPeace(entity) > 0;
    }

    private FaceData() {}
}
