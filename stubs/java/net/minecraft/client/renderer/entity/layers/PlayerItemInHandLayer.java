// Stand-in for Minecraft's PlayerItemInHandLayer: submits each held item at its arm.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;

public class PlayerItemInHandLayer<S extends AvatarRenderState, M extends HumanoidModel<? super S>>
        extends RenderLayer<S, M> {
    public PlayerItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int packedLight, S state,
                       float yRot, float xRot) {
        for (HumanoidArm arm : HumanoidArm.values()) {
            ItemStackRenderState item = arm == HumanoidArm.LEFT ? state.leftHandItem : state.rightHandItem;
            if (item.isEmpty()) continue;
            pose.pushPose();
            // Only the arm's pose and the drop to the hand apply here; Minecraft's layer also
            // rotates the item and offsets it per side.
            getParentModel().getArm(arm).translateAndRotate(pose);
            // From the shoulder down to the hand, 10 pixels.
            pose.translate(0.0F, 10.0F / 16.0F, 0.0F);
            collector.submitItem(item, arm, pose, packedLight);
            pose.popPose();
        }
    }
}
