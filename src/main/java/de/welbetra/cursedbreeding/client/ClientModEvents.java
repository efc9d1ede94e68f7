/*
 * Client event handlers that hook the mod into rendering. The two custom entities get their own
 * renderers, and existing renderers get extra layers. Sheep, cows, mooshrooms, pigs, villagers,
 * wither skeletons and the cursed wither child get a PlayerFaceLayer. Creepers, slimes and magma
 * cubes get a NewMobPlayerFaceFeatureRenderer whose Kind matches the type. Both layer handlers
 * listen to the same AddLayers event.
 */
package de.welbetra.cursedbreeding.client;

import de.welbetra.cursedbreeding.ModEntities;
import de.welbetra.cursedbreeding.client.render.NewMobPlayerFaceFeatureRenderer;

import java.util.List;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "cursed_breeding", value = Dist.CLIENT)
public final class ClientModEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CURSED_PLAYER_CHILD.get(), CursedPlayerChildRenderer::new);
        // The custom wither child uses the half-size wither skeleton renderer.
        event.registerEntityRenderer(ModEntities.CURSED_WITHER_CHILD.get(), CursedWitherSkeletonRenderer::new);
    }

    @SubscribeEvent
    public static void addFaceLayers(EntityRenderersEvent.AddLayers event) {
        add(event, EntityTypes.SHEEP);
        add(event, EntityTypes.COW);
        add(event, EntityTypes.MOOSHROOM);
        add(event, EntityTypes.PIG);
        add(event, EntityTypes.VILLAGER);
        add(event, EntityTypes.WITHER_SKELETON);
        add(event, ModEntities.CURSED_WITHER_CHILD.get());
    }

    /**
     * The raw EntityType and casts let one helper serve every entity type. A type whose renderer
     * isn't a LivingEntityRenderer is skipped.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void add(EntityRenderersEvent.AddLayers event, EntityType type) {
        if (event.getRenderer(type) instanceof LivingEntityRenderer renderer) {
            renderer.addLayer(new PlayerFaceLayer<>((RenderLayerParent) renderer));
        }
    }

    @SubscribeEvent
    public static void addNewLayers(EntityRenderersEvent.AddLayers event) {
        // Kind is picked by type: a creeper gives CREEPER, a magma cube gives MAGMA, and a slime
        // falls through to SLIME.
        for (EntityType type : List.of(EntityTypes.CREEPER, EntityTypes.SLIME, EntityTypes.MAGMA_CUBE)) {
            @SuppressWarnings({"rawtypes", "unchecked"})
            LivingEntityRenderer renderer = (LivingEntityRenderer) event.getRenderer(type);
            renderer.addLayer(new NewMobPlayerFaceFeatureRenderer<>(
                    (RenderLayerParent) renderer,
                    type == EntityTypes.CREEPER ? NewMobPlayerFaceFeatureRenderer.Kind.CREEPER
                            : type == EntityTypes.MAGMA_CUBE ? NewMobPlayerFaceFeatureRenderer.Kind.MAGMA
                            : NewMobPlayerFaceFeatureRenderer.Kind.SLIME));
        }
    }

}
