// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from the shared context.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * Minecraft's context carries much more, such as block and item renderers and the resource
     * manager.
     */
    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final ItemModelResolver itemModelResolver;

        public Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemModelResolver itemModelResolver) {
            this.layers = layers;
            this.itemModelResolver = itemModelResolver;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            LayerDefinition layer = layers.get(location);
            if (layer == null) throw new IllegalArgumentException("No model for layer " + location);
            return layer.bakeRoot();
        }

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }
    }
}
