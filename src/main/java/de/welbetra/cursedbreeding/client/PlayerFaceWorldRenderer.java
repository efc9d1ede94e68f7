/*
 * Keeps the client face cache in step with the world: it empties the whole cache when the client
 * logs out.
 */
package de.welbetra.cursedbreeding.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

@EventBusSubscriber(modid = "cursed_breeding", value = Dist.CLIENT)
public final class PlayerFaceWorldRenderer {
    @SubscribeEvent
    public static void logout(final ClientPlayerNetworkEvent.LoggingOut event) {
        ClientFaceCache.clear();
    }

    @SubscribeEvent
    public static void entityLeave(final EntityLeaveLevelEvent event) {
        // Only client-side levels hold cache entries, so the server firing this same event is
        // ignored; the entry is keyed by the entity's numeric id.
        if (event.getLevel().isClientSide()) {
            ClientFaceCache.remove(event.getEntity().getId());
        }
    }

    private PlayerFaceWorldRenderer() {
    }
}
