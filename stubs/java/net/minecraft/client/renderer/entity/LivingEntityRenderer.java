// Stand-in for Minecraft's LivingEntityRenderer: a model plus layers, posed from a living entity's state.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState,
        M extends EntityModel<? super S>> extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    /** The stand-in has no light engine: everything is drawn at full light. */
    public static final int FULL_LIGHT = 0xF000F0;
    protected M model;
    protected final float shadowRadius;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();
    protected final ItemModelResolver itemModelResolver;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
        this.itemModelResolver = context.getItemModelResolver();
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // These rotations are copied from the current tick with no interpolation, unlike
        // Minecraft, which blends them by partialTick.
        state.bodyRot = entity.yBodyRot;
        state.yRot = entity.yHeadRot - entity.yBodyRot;
        state.xRot = entity.getXRot();
        state.scale = entity.getScale();
        state.isBaby = entity.isBaby();
    }

    /** Extra scaling of a renderer's own; none by default. */
    protected void scale(S state, PoseStack pose) {
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector collector) {
        pose.pushPose();
        pose.scale(state.scale, state.scale, state.scale);
        pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - state.bodyRot)));
        scale(state, pose);
        // Models are built in pixels with y pointing down and the feet at y 24: flip them and stand
        // them on the ground.
        pose.scale(-1.0F, -1.0F, 1.0F);
        pose.translate(0.0F, -1.5F, 0.0F);
        // Minecraft also animates the model through setupAnim and gives a hurt overlay; this stub
        // does neither.
        if (!state.isInvisible) {
            collector.submitModelPart(model.root(), pose, RenderTypes.entityCutout(getTextureLocation(state)),
                    FULL_LIGHT, OverlayTexture.NO_OVERLAY, null);
        }
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(pose, collector, FULL_LIGHT, state, state.yRot, state.xRot);
        }
        pose.popPose();
    }
}
