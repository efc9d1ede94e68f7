// Stand-in for Minecraft's LayerDefinitions: simple meshes for the vanilla models, with the part
// names of the real ones (head, arms, legs, cube0..cube7).
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        // Covers only ten layers, while Minecraft's createRoots builds every vanilla layer, so any
        // other layer is absent from this map.
        return Map.of(
                ModelLayers.PLAYER, humanoid(), ModelLayers.WITHER_SKELETON, humanoid(),
                ModelLayers.VILLAGER, humanoid(), ModelLayers.CREEPER, quadruped(6.0F, 0.0F),
                ModelLayers.SHEEP, quadruped(6.0F, -8.0F), ModelLayers.COW, quadruped(4.0F, -8.0F),
                ModelLayers.MOOSHROOM, quadruped(4.0F, -8.0F), ModelLayers.PIG, quadruped(12.0F, -6.0F),
                ModelLayers.SLIME, slime(), ModelLayers.MAGMA_CUBE, magmaCube());
    }

    /**
     * Lacks the hat and the jacket, sleeve and pants overlays of Minecraft's player mesh, and also
     * serves the villager, whose real mesh is not humanoid.
     */
    private static LayerDefinition humanoid() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", box(0, 0, -4, -8, -4, 8, 8, 8), PartPose.ZERO);
        root.addOrReplaceChild("body", box(16, 16, -4, 0, -2, 8, 12, 4), PartPose.ZERO);
        root.addOrReplaceChild("right_arm", box(40, 16, -3, -2, -2, 4, 12, 4), PartPose.offset(-5.0F, 2.0F, 0.0F));
        root.addOrReplaceChild("left_arm", box(32, 48, -1, -2, -2, 4, 12, 4), PartPose.offset(5.0F, 2.0F, 0.0F));
        root.addOrReplaceChild("right_leg", box(0, 16, -2, 0, -2, 4, 12, 4), PartPose.offset(-1.9F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", box(16, 48, -2, 0, -2, 4, 12, 4), PartPose.offset(1.9F, 12.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** Four-legged mobs; the creeper is one too, with its head on top of the body. */
    private static LayerDefinition quadruped(float headY, float headZ) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", box(0, 0, -4, -4, -8, 8, 8, 8), PartPose.offset(0.0F, headY, headZ));
        root.addOrReplaceChild("body", box(16, 16, -5, -8, -4, 10, 16, 8), PartPose.offset(0.0F, headY + 6.0F, 2.0F));
        root.addOrReplaceChild("right_hind_leg", box(0, 16, -2, 0, -2, 4, 6, 4), PartPose.offset(-3.0F, 18.0F, 7.0F));
        root.addOrReplaceChild("left_hind_leg", box(0, 16, -2, 0, -2, 4, 6, 4), PartPose.offset(3.0F, 18.0F, 7.0F));
        root.addOrReplaceChild("right_front_leg", box(0, 16, -2, 0, -2, 4, 6, 4), PartPose.offset(-3.0F, 18.0F, -5.0F));
        root.addOrReplaceChild("left_front_leg", box(0, 16, -2, 0, -2, 4, 6, 4), PartPose.offset(3.0F, 18.0F, -5.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    private static LayerDefinition slime() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cube", box(0, 16, -3, 17, -3, 6, 6, 6), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }

    /** Eight one-pixel slices, cube0 at the top. */
    private static LayerDefinition magmaCube() {
        MeshDefinition mesh = new MeshDefinition();
        for (int i = 0; i < 8; i++) {
            mesh.getRoot().addOrReplaceChild("cube" + i, box(0, i, -4, 16 + i, -4, 8, 1, 8), PartPose.ZERO);
        }
        return LayerDefinition.create(mesh, 64, 32);
    }

    private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d) {
        return CubeListBuilder.create().texOffs(u, v).addBox(x, y, z, w, h, d);
    }

    private LayerDefinitions() {
    }
}
