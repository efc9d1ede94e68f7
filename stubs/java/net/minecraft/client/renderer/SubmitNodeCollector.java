// Stand-in for Minecraft's SubmitNodeCollector: where renderers and layers submit what to draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.Nullable;

/**
 * Minecraft's collector has many more submit methods; this stub keeps only two.
 */
public interface SubmitNodeCollector {
    void submitModelPart(ModelPart part, PoseStack pose, RenderType renderType, int light, int overlay,
                         @Nullable Object sprite);

    void submitItem(ItemStackRenderState item, HumanoidArm arm, PoseStack pose, int light);
}
