// Stand-in for Minecraft's PlayerInfo: one entry of the client's player list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.Identifier;

public class PlayerInfo {
    private final PlayerSkin skin;

    /** The stand-in has no skin server: a joined player's skin is named after the player. */
    public PlayerInfo(GameProfile profile) {
        this.skin = PlayerSkin.of(Identifier.withDefaultNamespace("skins/" + profile.name().toLowerCase(Locale.ROOT)));
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
