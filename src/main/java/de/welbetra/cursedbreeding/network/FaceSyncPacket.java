/*
 * Packs one entity's face data into a custom payload: its network entity id, an optional face
 * UUID, and the visibility and wither-baby flags. STREAM_CODEC serializes through encode and
 * rebuilds through decode, which must read the fields in exactly the order encode writes them.
 * handle passes the decoded values to ClientFaceCache.update.
 */
package de.welbetra.cursedbreeding.network;

import de.welbetra.cursedbreeding.client.ClientFaceCache;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server -> client: syncs any entity's face to clients tracking it. */
public final class FaceSyncPacket implements CustomPacketPayload {
    public static final Type<FaceSyncPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("cursed_breeding", "face_sync"));

    @Override
    public Type<FaceSyncPacket> type() {
        return TYPE;
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, FaceSyncPacket> STREAM_CODEC = StreamCodec.ofMember(FaceSyncPacket::encode, FaceSyncPacket::decode);

    private final int entityId;
    private final UUID faceUuid;
    private final boolean visible;
    private final boolean witherBaby;

    public FaceSyncPacket(int entityId, UUID faceUuid, boolean visible, boolean witherBaby) {
        this.entityId = entityId;
        this.faceUuid = faceUuid;
        this.visible = visible;
        this.witherBaby = witherBaby;
    }

    public void encode(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(this.entityId);
        // A presence flag comes before the UUID so that null can be sent. With a face the bytes
        // are varint, true, 16 UUID bytes, then two flags; with no face they are varint, false,
        // then two flags.
        buf.writeBoolean(this.faceUuid != null);
        if (this.faceUuid != null) {
            buf.writeUUID(this.faceUuid);
        }
        buf.writeBoolean(this.visible);
        buf.writeBoolean(this.witherBaby);
    }

    public static FaceSyncPacket decode(RegistryFriendlyByteBuf buf) {
        int id = buf.readVarInt();
        UUID uuid = buf.readBoolean() ? buf.readUUID() : null;
        boolean visible = buf.readBoolean();
        boolean witherBaby = buf.readBoolean();
        return new FaceSyncPacket(id, uuid, visible, witherBaby);
    }

    public static void handle(FaceSyncPacket packet, IPayloadContext context) {
        // enqueueWork defers the cache update to the main thread instead of running it on the
        // network thread that decoded the packet.
        context.enqueueWork(() -> ClientFaceCache.update(packet.entityId, packet.faceUuid, packet.visible, packet.witherBaby));
    }
}
