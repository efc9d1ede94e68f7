// Stand-in for Minecraft's client: the connection (player list), the client level and the
// entity renderers. The host connects and disconnects it.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    @Nullable private ClientPacketListener connection;
    @Nullable public ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Null while not connected. */
    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Host side: joins the server with an empty player list and a fresh client level. */
    public void connect() {
        connection = new ClientPacketListener();
        level = new ClientLevel();
    }

    /** Host side: logs out (posting LoggingOut while still connected), then drops the connection. */
    public void disconnect() {
        if (connection == null) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        connection = null;
        level = null;
    }
}
