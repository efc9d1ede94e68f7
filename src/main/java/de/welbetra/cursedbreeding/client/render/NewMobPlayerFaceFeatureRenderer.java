/*
 * Draws a player's skin face onto creepers, slimes and magma cubes as an extra render layer. The
 * constructor bakes flat, front-only quads for the chosen kind. Creepers and slimes get one full
 * 8x8 face, and magma cubes get eight 1-pixel strips so each strip can follow its own cube
 * segment. At submit time the layer reads the face player UUID from the render state and resolves
 * that player's skin texture. It then draws each face quad and its hat overlay inside the parent
 * model's transforms.
 */
package de.welbetra.cursedbreeding.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import de.welbetra.cursedbreeding.client.PlayerFaceRenderState;
import de.welbetra.cursedbreeding.client.PlayerSkinResolver;

import java.util.Set;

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
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;

public final class NewMobPlayerFaceFeatureRenderer<T extends LivingEntityRenderState, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public enum Kind { CREEPER, SLIME, MAGMA }
    private final Kind kind; private final ModelPart[] base; private final ModelPart[] hat;
    public NewMobPlayerFaceFeatureRenderer(RenderLayerParent<T, M> parent, Kind kind) {
        // Magma cubes get one slice per row of the 8-pixel face and the other kinds a single face;
        // base and hat always share a length, which the submit loop relies on.
        super(parent); this.kind = kind; int count = kind == Kind.MAGMA ? 8 : 1; base = new ModelPart[count]; hat = new ModelPart[count];
        for (int i = 0; i < count; i++) { base[i] = face(i, false); hat[i] = face(i, true); }
    }
    private ModelPart face(int row, boolean overlay) {
        MeshDefinition mesh = new MeshDefinition();
        // Creeper faces start at y -8 relative to the head part, while slime and magma start at
        // 16; for magma, row i reads texture row i and shifts the box down by i, so row 3 uses v=3
        // and y=19 with height 1.
        float y = kind == Kind.CREEPER ? -8.0F : 16.0F; boolean magma = kind == Kind.MAGMA;
        // Only the north side is built; the hat overlay reads from u=32 and sits at z -4.08, just
        // outside the base at -4.04, so the two layers don't overlap exactly.
        mesh.getRoot().addOrReplaceChild("face", CubeListBuilder.create().texOffs(overlay ? 32 : 0, magma ? row : 0).addBox(-4.0F, y + (magma ? row : 0), overlay ? -4.08F : -4.04F, 8.0F, magma ? 1.0F : 8.0F, 8.0F, Set.of(Direction.NORTH)), PartPose.ZERO);
        // The 64x64 texture size matches the player skin layout that the render type samples from.
        return LayerDefinition.create(mesh, 64, 64).bakeRoot().getChild("face");
    }
    @Override public void submit(PoseStack matrices, SubmitNodeCollector queue, int light, T state, float yawRotation, float pitchRotation) {
        // Bail out when the entity is invisible, its state carries no face data, the face is
        // hidden, or no player UUID is set.
        if (state.isInvisible || !(state instanceof PlayerFaceRenderState source) || !source.cursedBreeding$isFaceVisible() || source.cursedBreeding$getFacePlayerUuid().isEmpty()) return;
        RenderType renderType = RenderTypes.entityCutout(PlayerSkinResolver.get(source.cursedBreeding$getFacePlayerUuid().get()).body().texturePath());
        // The root transform is applied once around the whole loop, and each slice then adds its
        // own part transform inside a nested push.
        ModelPart root = getParentModel().root(); matrices.pushPose(); root.translateAndRotate(matrices);
        for (int i = 0; i < base.length; i++) {
            matrices.pushPose();
            // Creepers follow the head part and magma strip i follows the child named "cube" plus
            // i; slimes use only the root transform.
            if (kind == Kind.CREEPER) root.getChild("head").translateAndRotate(matrices); else if (kind == Kind.MAGMA) root.getChild("cube" + i).translateAndRotate(matrices);
            queue.submitModelPart(base[i], matrices, renderType, light, OverlayTexture.NO_OVERLAY, null);
            queue.submitModelPart(hat[i], matrices, renderType, light, OverlayTexture.NO_OVERLAY, null);
            matrices.popPose();
        }
        matrices.popPose();
    }
}
