// Stand-in for NeoForge's PacketDistributor: sends a payload over the loopback connection to the client, encoded and decoded
// with its registered StreamCodec and handled by its registered handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** The players in the entity's level see it; the one client gets the payload once if any of them does. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        if (entity.level() instanceof ServerLevel level && !level.players().isEmpty()) toClient(payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { toClient(payload); }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void toClient(T payload) {
        if (Minecraft.getInstance().getConnection() == null) return;
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.toClient((CustomPacketPayload.Type<T>) payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), Minecraft.getInstance().level.registryAccess());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, work -> { work.run(); return CompletableFuture.completedFuture(null); });
    }

    private PacketDistributor() {}
}
