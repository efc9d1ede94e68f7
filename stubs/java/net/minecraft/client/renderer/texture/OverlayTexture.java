// Stand-in for Minecraft's OverlayTexture: the overlay value for "no hurt or flash tint".
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
