/*
 * Draws the head parent's face onto a cursed player child's head, so the child shows one player's
 * body skin with another player's face. The layer bakes two north-facing quads once in its
 * constructor. On each submit it moves them with the parent model's head and textures them with
 * the skin that PlayerSkinResolver returns for state.headUuid.
 */
package de.welbetra.cursedbreeding.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

public final class CursedPlayerChildHeadLayer
        extends RenderLayer<CursedPlayerChildRenderer.State, PlayerModel> {
    /**
     * Quad for the skin's base face, built by createFaceModel.
     */
    private final ModelPart baseFace;
    /**
     * Quad for the skin's hat overlay, drawn over baseFace.
     */
    private final ModelPart hatFace;

    public CursedPlayerChildHeadLayer(
            RenderLayerParent<CursedPlayerChildRenderer.State, PlayerModel> parent
    ) {
        super(parent);
        ModelPart root = createFaceModel().bakeRoot();
        baseFace = root.getChild("base_face");
        hatFace = root.getChild("hat_face");
    }

    @Override
    public void submit(
            PoseStack pose, SubmitNodeCollector collector, int packedLight,
            CursedPlayerChildRenderer.State state, float yawRotation, float pitchRotation
    ) {
        // With no head player there is no skin to draw, so nothing is submitted.
        if (state.headUuid == null) return;
        Identifier texture = PlayerSkinResolver.get(state.headUuid).body().texturePath();

        pose.pushPose();
        // Applying the head part's transform makes the face turn and nod with the head.
        getParentModel().head.translateAndRotate(pose);
        collector.submitModelPart(
                baseFace, pose, RenderTypes.entityCutout(texture), packedLight,
                OverlayTexture.NO_OVERLAY, null
        );
        // Both quads use the same texture, and entityCutout drops fully transparent pixels, so the
        // base face shows through gaps in the hat.
        collector.submitModelPart(
                hatFace, pose, RenderTypes.entityCutout(texture), packedLight,
                OverlayTexture.NO_OVERLAY, null
        );
        pose.popPose();
    }

    /**
     * Two quads facing north, from a 64x64 skin: the base face at u 0 and the hat overlay at u 32.
     * The boxes are 8 deep, so their north sides sample the face at 8,8 and the hat at 40,8. The
     * hat quad is 0.24 wider on each side and 0.04 further forward, so it covers the
     * base face without z-fighting.
     */
    private static LayerDefinition createFaceModel() {
        MeshDefinition mesh = new MeshDefinition();
        // The box spans x -4 to 4 and y -8 to 0, matching the player head, whose front is at z -4;
        // the base face sits 0.04 in front of it.
        mesh.getRoot().addOrReplaceChild(
                "base_face",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-4.0F, -8.0F, -4.04F, 8.0F, 8.0F, 8.0F, Set.of(Direction.NORTH)),
                PartPose.ZERO
        );
        mesh.getRoot().addOrReplaceChild(
                "hat_face",
                CubeListBuilder.create().texOffs(32, 0)
                        .addBox(-4.24F, -8.24F, -4.08F, 8.48F, 8.48F, 8.0F, Set.of(Direction.NORTH)),
                PartPose.ZERO
        );
        // 64x64 is the player skin layout.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
