// Stand-in for Minecraft's ServerPlayer: a joined player on the server, and the actions its client sends.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final boolean op;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, boolean op) {
        super(level, profile);
        this.server = server;
        this.op = op;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public MinecraftServer getServer() { return server; }

    /** Ops get gamemaster permission; other players none. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, level(), this, position(), new Vec2(getXRot(), getYRot()), op ? PermissionSet.ALL : PermissionSet.NONE);
    }

    /** Right-click in the air: NeoForge's RightClickItem event first, then the item's own use. */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        return getItemInHand(hand).getItem().use(level(), this, hand);
    }

    /** Right-click on an entity: NeoForge's EntityInteract event first, then the mob's own interaction. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        if (event.isCanceled()) return event.getCancellationResult();
        return target instanceof Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
    }

    /** A melee hit with the player's attack damage. */
    public boolean attack(Entity target) {
        return target instanceof LivingEntity living && living.hurtServer(level(), new DamageSource("player", this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
