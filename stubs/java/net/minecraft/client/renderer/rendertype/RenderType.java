// Stand-in for Minecraft's RenderType: how something is drawn, here a name and the texture it binds.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
