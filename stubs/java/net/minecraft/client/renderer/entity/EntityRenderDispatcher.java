// Stand-in for Minecraft's EntityRenderDispatcher: a renderer per entity type (vanilla ones, then
// the mod's from EntityRenderersEvent), and rendering an entity into a recording SubmitNodeStorage.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.jetbrains.annotations.Nullable;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();

    /** Builds the vanilla renderers, then lets the mods register theirs and add layers. */
    public void registerRenderers(IEventBus modBus) {
        EntityRendererProvider.Context context =
                new EntityRendererProvider.Context(LayerDefinitions.createRoots(), new ItemModelResolver());
        // Only these nine vanilla types get renderers in this stub; Minecraft builds one for every
        // entity type.
        renderers.clear();
        vanilla(context, EntityTypes.SHEEP, ModelLayers.SHEEP, "sheep/sheep");
        vanilla(context, EntityTypes.COW, ModelLayers.COW, "cow/cow");
        vanilla(context, EntityTypes.MOOSHROOM, ModelLayers.MOOSHROOM, "cow/red_mooshroom");
        vanilla(context, EntityTypes.PIG, ModelLayers.PIG, "pig/pig");
        vanilla(context, EntityTypes.VILLAGER, ModelLayers.VILLAGER, "villager/villager");
        vanilla(context, EntityTypes.CREEPER, ModelLayers.CREEPER, "creeper/creeper");
        vanilla(context, EntityTypes.SLIME, ModelLayers.SLIME, "slime/slime");
        vanilla(context, EntityTypes.MAGMA_CUBE, ModelLayers.MAGMA_CUBE, "slime/magmacube");
        renderers.put(EntityTypes.WITHER_SKELETON, new WitherSkeletonRenderer(context));
        EntityRenderersEvent.RegisterRenderers registered = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        registered.getProviders().forEach((type, provider) -> renderers.put(type, provider.create(context)));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers));
    }

    private void vanilla(EntityRendererProvider.Context context, EntityType<? extends Mob> type,
                         ModelLayerLocation layer, String texture) {
        renderers.put(type, new SimpleMobRenderer<>(context, layer, texture));
    }

    @Nullable
    public EntityRenderer<?, ?> getRenderer(EntityType<?> type) {
        return renderers.get(type);
    }

    /** Extracts the entity's render state and submits it, recording what was drawn. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Rendered render(Entity entity) {
        EntityRenderer renderer = renderers.get(entity.getType());
        if (renderer == null) throw new IllegalArgumentException("No renderer for " + entity.getType());
        EntityRenderState state = renderer.createRenderState();
        // The partial tick is fixed at 1 here, whereas Minecraft passes the frame's own.
        renderer.extractRenderState(entity, state, 1.0F);
        PoseStack pose = new PoseStack();
        SubmitNodeStorage storage = new SubmitNodeStorage();
        renderer.submit(state, pose, storage);
        if (!pose.isEmpty()) throw new IllegalStateException("Pose stack left unbalanced by " + entity.getType());
        return new Rendered(state, storage.submissions());
    }

    public record Rendered(EntityRenderState state, List<SubmitNodeStorage.Submission> submissions) {
        /** One line per submission, for the console. */
        public List<String> lines() {
            return submissions.stream().map(SubmitNodeStorage.Submission::describe).toList();
        }
    }
}
