/*
 * Wither skeleton renderer that keeps the normal scale and then halves it.
 */
package de.welbetra.cursedbreeding.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;

public final class CursedWitherSkeletonRenderer extends WitherSkeletonRenderer {
    public CursedWitherSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void scale(SkeletonRenderState state, PoseStack pose) {
        // Calling super first keeps the base wither skeleton scale, so the result is half of it.
        super.scale(state, pose);
        pose.scale(0.5F, 0.5F, 0.5F);
    }
}
