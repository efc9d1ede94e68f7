package de.welbetra.cursedbreeding.network;

import de.welbetra.cursedbreeding.FaceData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModNetwork {
    public static void register(RegisterPayloadHandlersEvent event) {
        // Protocol version "1"; this payload is registered for server-to-client only.
        event.registrar("1").playToClient(FaceSyncPacket.TYPE, FaceSyncPacket.STREAM_CODEC, FaceSyncPacket::handle);
    }

    public static FaceSyncPacket packet(Entity entity) {
        return new FaceSyncPacket(entity.getId(), FaceData.getFace(entity), FaceData.isVisible(entity), FaceData.isWitherBaby(entity));
    }

    /** Send the current face to every client tracking the entity (and the entity itself if a player). */
    public static void syncFace(Entity entity) {
        // Skipped on the client and before the entity is added to its level.
        if (!entity.level().isClientSide() && entity.isAddedToLevel()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, packet(entity));
        }
    }

    /** Send the current face just to one player. */
    public static void syncToPlayer(Entity entity, ServerPlayer player) {
        // Unlike syncFace, this has no side or added-to-level check.
        PacketDistributor.sendToPlayer(player, packet(entity));
    }
}
