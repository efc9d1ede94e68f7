/*
 * Checks that loading the mod wires up what it registers. The deferred holders for entities, game
 * rules and status effects must resolve, and both custom entities must have attributes. It also
 * checks that the face sync payload is known to the network registrar, that the command answers,
 * that the client renderer is bound and that the mixins reach vanilla classes.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;
import de.welbetra.cursedbreeding.entity.CursedWitherSkeletonEntity;
import de.welbetra.cursedbreeding.mixin.MooshroomVariantInvoker;
import de.welbetra.cursedbreeding.network.FaceSyncPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends HostTest {
    @Test
    void loadingRegistersAndBindsEverything() {
        // Each holder must resolve to a value once loading is done. The holder's id in the message
        // names the one that failed.
        for (DeferredHolder<?, ?> holder : List.of(ModEntities.CURSED_PLAYER_CHILD, ModEntities.CURSED_WITHER_CHILD, ModGameRules.CURSED_BREEDING, ModGameRules.CURSED_BREEDING_FACES,
                ModStatusEffects.BREEDING_SHEEP, ModStatusEffects.BREEDING_COW, ModStatusEffects.BREEDING_PIG, ModStatusEffects.BREEDING_VILLAGER, ModStatusEffects.BREEDING_WITHER_SKELETON,
                ModStatusEffects.BREEDING_PLAYER, ModStatusEffects.BREEDING_MOOSHROOM, ModStatusEffects.BREEDING_SLIME, ModStatusEffects.BREEDING_MAGMA_CUBE, ModStatusEffects.BREEDING_CREEPER)) {
            assertNotNull(holder.get(), holder.getId().toString());
        }
        CursedPlayerChildEntity child = ModEntities.CURSED_PLAYER_CHILD.get().create(level, EntitySpawnReason.COMMAND);
        CursedWitherSkeletonEntity wither = ModEntities.CURSED_WITHER_CHILD.get().create(level, EntitySpawnReason.COMMAND);
        // The player child's max health attribute is 10.0, and the wither child has a movement
        // speed attribute.
        assertEquals(10.0, child.getAttributeValue(Attributes.MAX_HEALTH));
        assertNotNull(wither.getAttribute(Attributes.MOVEMENT_SPEED));
        // The face payload type must be registered for sending from server to client.
        assertNotNull(PayloadRegistrar.toClient(FaceSyncPacket.TYPE));
        // CommonForgeEvents answered the server's RegisterCommandsEvent.
        assertEquals(1, server.runCommand(alex, "/cursedbreeding faces true"));
        // The client subscribers: ClientModEvents registered the renderers.
        assertNotNull(Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(ModEntities.CURSED_PLAYER_CHILD.get()));
        // The mixins were applied to the host's classes.
        assertInstanceOf(NewMobCarrier.class, spawn(EntityTypes.CREEPER, 5, 5));
        assertInstanceOf(NewMobCarrier.class, spawn(EntityTypes.SLIME, 5, 5));
        assertInstanceOf(MooshroomVariantInvoker.class, spawn(EntityTypes.MOOSHROOM, 5, 5));
    }
}
