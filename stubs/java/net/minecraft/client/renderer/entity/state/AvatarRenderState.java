// Stand-in for Minecraft's AvatarRenderState: a player-shaped entity's skin and skin overlay parts.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.resources.PlayerSkin;

public class AvatarRenderState extends HumanoidRenderState {
    public PlayerSkin skin;
    public boolean showHat;
    public boolean showJacket;
    public boolean showLeftPants;
    public boolean showRightPants;
    public boolean showLeftSleeve;
    public boolean showRightSleeve;
}
