// Stand-in for Minecraft's SkeletonRenderState: the render state of skeletons.
package net.minecraft.client.renderer.entity.state;

public class SkeletonRenderState extends HumanoidRenderState {
}
