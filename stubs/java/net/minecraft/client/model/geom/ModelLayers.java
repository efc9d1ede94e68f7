// Stand-in for Minecraft's ModelLayers: the layer names of the vanilla models the host bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Only ten layers, where Minecraft's ModelLayers names every vanilla model layer.
 */
public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation SHEEP = main("sheep");
    public static final ModelLayerLocation COW = main("cow");
    public static final ModelLayerLocation MOOSHROOM = main("mooshroom");
    public static final ModelLayerLocation PIG = main("pig");
    public static final ModelLayerLocation VILLAGER = main("villager");
    public static final ModelLayerLocation WITHER_SKELETON = main("wither_skeleton");
    public static final ModelLayerLocation CREEPER = main("creeper");
    public static final ModelLayerLocation SLIME = main("slime");
    public static final ModelLayerLocation MAGMA_CUBE = main("magma_cube");

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), "main");
    }

    private ModelLayers() {
    }
}
