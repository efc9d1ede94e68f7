// Stand-in for Minecraft's LivingEntityRenderState: the living entity's rotations, scale and age.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    /** Head yaw relative to the body, in degrees. */
    public float yRot;
    public float xRot;
    public float scale = 1.0F;
    public boolean isBaby;
}
