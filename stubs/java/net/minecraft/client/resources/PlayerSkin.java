// Stand-in for Minecraft's PlayerSkin: the skin textures of a player (here just the body texture).
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Texture body) {
    public static PlayerSkin of(Identifier texturePath) {
        return new PlayerSkin(new Texture(texturePath));
    }

    public record Texture(Identifier texturePath) {
    }
}
