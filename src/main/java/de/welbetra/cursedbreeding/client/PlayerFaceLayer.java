/*
 * Pastes a player's face onto the heads of some existing mobs. For each render state it reads the
 * face UUID and visibility flag, then picks a per-type Placement of position and size in model
 * pixels. It follows the model root and its head part and draws a base quad and a hat quad
 * textured with that player's skin. Types without a Placement, models without a head part, and
 * states with no UUID or a hidden face draw nothing.
 */
package de.welbetra.cursedbreeding.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.welbetra.cursedbreeding.ModEntities;

import java.util.Set;
import java.util.UUID;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

public final class PlayerFaceLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends RenderLayer<S, M> {
    private final ModelPart baseFace;
    private final ModelPart hatFace;

    public PlayerFaceLayer(RenderLayerParent<S, M> parent) {
        super(parent);
        ModelPart root = createFaceModel().bakeRoot();
        baseFace = root.getChild("base_face");
        hatFace = root.getChild("hat_face");
    }

    @Override
    public void submit(
            PoseStack pose, SubmitNodeCollector collector, int packedLight, S state,
            float yawRotation, float pitchRotation
    ) {
        // Every renderer this layer is added to must use a render state that implements
        // PlayerFaceRenderState, or this cast throws.
        PlayerFaceRenderState face = (PlayerFaceRenderState) state;
        UUID uuid = face.cursedBreeding$getFacePlayerUuid().orElse(null);
        if (uuid == null || !face.cursedBreeding$isFaceVisible()) return;

        Placement placement = placement(state.entityType, state.isBaby);
        if (placement == null) return;

        ModelPart root = getParentModel().root();
        // The head part is looked up by name, so the same layer works on models of different
        // shapes.
        if (!root.hasChild("head")) return;

        Identifier texture = PlayerSkinResolver.get(uuid).body().texturePath();
        pose.pushPose();
        // Root then head transforms put the origin at the head pivot, so the face follows head
        // turns.
        root.translateAndRotate(pose);
        root.getChild("head").translateAndRotate(pose);
        // Placement values are in model pixels, sixteen to a block, so they are divided by 16.
        // Example: an adult pig's z of -8.04 moves the quad 0.5025 blocks along -z.
        pose.translate(0.0F, placement.centerY() / 16.0F, placement.z() / 16.0F);
        // The quads are 8 pixels square, so width/8 and height/8 resize them; an adult sheep's 6
        // gives a scale of 0.75. Depth is left at 1.
        pose.scale(placement.width() / 8.0F, placement.height() / 8.0F, 1.0F);
        collector.submitModelPart(
                baseFace, pose, RenderTypes.entityCutout(texture), packedLight,
                OverlayTexture.NO_OVERLAY, null
        );
        collector.submitModelPart(
                hatFace, pose, RenderTypes.entityCutout(texture), packedLight,
                OverlayTexture.NO_OVERLAY, null
        );
        pose.popPose();
    }

    /**
     * The baby flag picks a smaller, shifted face for sheep, cows, mooshrooms and pigs. Villagers
     * and both wither skeleton types share one size at any age, and any other type gets null.
     */
    private static Placement placement(EntityType<?> type, boolean baby) {
        if (type == EntityTypes.SHEEP) {
            return baby
                    ? new Placement(-2.0F, -3.5F, 5.0F, 5.0F)
                    : new Placement(-1.0F, -6.04F, 6.0F, 6.0F);
        }
        if (type == EntityTypes.COW || type == EntityTypes.MOOSHROOM) {
            return baby
                    ? new Placement(-1.569F, -4.8133F, 6.0F, 6.0F)
                    : new Placement(0.0F, -6.04F, 8.0F, 8.0F);
        }
        if (type == EntityTypes.PIG) {
            return baby
                    ? new Placement(-2.0F, -5.0F, 7.0F, 6.0F)
                    : new Placement(0.0F, -8.04F, 8.0F, 8.0F);
        }
        if (type == EntityTypes.VILLAGER
                || type == EntityTypes.WITHER_SKELETON
                || type == ModEntities.CURSED_WITHER_CHILD.get()) {
            return new Placement(-4.0F, -4.04F, 8.0F, 8.0F);
        }
        return null;
    }

    private static LayerDefinition createFaceModel() {
        MeshDefinition mesh = new MeshDefinition();
        // The quads are centred on the origin, so centerY places the face's middle. The hat sits
        // 0.04 in front of the base at the same size, to avoid z-fighting.
        mesh.getRoot().addOrReplaceChild("base_face", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -4.0F, -0.04F, 8.0F, 8.0F, 8.0F, Set.of(Direction.NORTH)), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("hat_face", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-4.0F, -4.0F, -0.08F, 8.0F, 8.0F, 8.0F, Set.of(Direction.NORTH)), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * centerY and z are offsets and width and height are face sizes, all in model pixels.
     */
    private record Placement(float centerY, float z, float width, float height) {
    }
}
