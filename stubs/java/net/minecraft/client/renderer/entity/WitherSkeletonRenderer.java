// Stand-in for Minecraft's WitherSkeletonRenderer: a humanoid skeleton drawn 1.2 times as big.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;

public class WitherSkeletonRenderer
        extends HumanoidMobRenderer<WitherSkeleton, SkeletonRenderState, HumanoidModel<SkeletonRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/skeleton/wither_skeleton.png");

    public WitherSkeletonRenderer(EntityRendererProvider.Context context) {
        // Minecraft's humanoid mob renderer adds a held-item layer itself; this stub adds none, so
        // held items are not drawn.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.WITHER_SKELETON)), 0.5F);
    }

    @Override
    public Identifier getTextureLocation(SkeletonRenderState state) {
        return TEXTURE;
    }

    @Override
    public SkeletonRenderState createRenderState() {
        return new SkeletonRenderState();
    }

    @Override
    protected void scale(SkeletonRenderState state, PoseStack pose) {
        pose.scale(1.2F, 1.2F, 1.2F);
    }
}
