// Stand-in for Minecraft's DefaultPlayerSkin: the built-in skins, one picked per UUID.
package net.minecraft.client.resources;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.Identifier;

public final class DefaultPlayerSkin {
    private static final List<PlayerSkin> SKINS = List.of("steve", "alex", "ari", "kai", "noor").stream()
            .map(name -> PlayerSkin.of(Identifier.withDefaultNamespace("textures/entity/player/wide/" + name + ".png")))
            .toList();

    /** The same UUID always gets the same skin. */
    public static PlayerSkin get(UUID uuid) {
        return SKINS.get(Math.floorMod(uuid.hashCode(), SKINS.size()));
    }

    private DefaultPlayerSkin() {
    }
}
