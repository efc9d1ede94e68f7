/*
 * Registers the operator-only /cursedbreeding command tree and runs its actions: toggling the two
 * game rules, spawning marked cursed mobs singly or as a grid, and spawning a player child. Each
 * mob spawn builds the entity, places it at the command source, applies baby or adult setup,
 * stamps face data and tags, and only then adds it to the level. It reports 1 on success and 0 on
 * failure, so spawnall can count successes.
 */
package de.welbetra.cursedbreeding;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class ModCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Gamemaster permission gates the whole tree. The spawn and spawnadult lists mirror each
        // other and differ only in the baby flag passed to branch.
        dispatcher.register(Commands.literal("cursedbreeding")
                .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("enabled").then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(c -> setEnabled(c.getSource(), BoolArgumentType.getBool(c, "value")))))
                .then(Commands.literal("faces").then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(c -> setFaces(c.getSource(), BoolArgumentType.getBool(c, "value")))))
                .then(Commands.literal("spawnall")
                        .then(Commands.literal("baby").executes(c -> spawnAll(c.getSource(), true)))
                        .then(Commands.literal("adult").executes(c -> spawnAll(c.getSource(), false))))
                .then(Commands.literal("spawn")
                        .then(branch("sheep", EntityTypes.SHEEP, true))
                        .then(branch("cow", EntityTypes.COW, true))
                        .then(branch("pig", EntityTypes.PIG, true))
                        .then(branch("mooshroom", EntityTypes.MOOSHROOM, true))
                        .then(branch("slime", EntityTypes.SLIME, true))
                        .then(branch("magma_cube", EntityTypes.MAGMA_CUBE, true))
                        .then(branch("creeper", EntityTypes.CREEPER, true))
                        .then(branch("villager", EntityTypes.VILLAGER, true))
                        .then(branch("wither_skeleton", EntityTypes.WITHER_SKELETON, true)))
                .then(Commands.literal("spawnadult")
                        .then(branch("sheep", EntityTypes.SHEEP, false))
                        .then(branch("cow", EntityTypes.COW, false))
                        .then(branch("pig", EntityTypes.PIG, false))
                        .then(branch("mooshroom", EntityTypes.MOOSHROOM, false))
                        .then(branch("slime", EntityTypes.SLIME, false))
                        .then(branch("magma_cube", EntityTypes.MAGMA_CUBE, false))
                        .then(branch("creeper", EntityTypes.CREEPER, false))
                        .then(branch("villager", EntityTypes.VILLAGER, false))
                        .then(branch("wither_skeleton", EntityTypes.WITHER_SKELETON, false)))
                .then(Commands.literal("playerchild")
                        .executes(c -> spawnPlayerChild(c.getSource(), c.getSource().getPlayerOrException(), c.getSource().getPlayerOrException()))
                        .then(Commands.argument("headPlayer", EntityArgument.player())
                                .executes(c -> {
                                    // With only headPlayer given, that player supplies both skins.
                                    // With no argument the executing player does, and a non-player
                                    // source makes getPlayerOrException throw a command error.
                                    ServerPlayer p = EntityArgument.getPlayer(c, "headPlayer");
                                    return spawnPlayerChild(c.getSource(), p, p);
                                })
                                .then(Commands.argument("bodyPlayer", EntityArgument.player())
                                        .executes(c -> spawnPlayerChild(c.getSource(), EntityArgument.getPlayer(c, "headPlayer"), EntityArgument.getPlayer(c, "bodyPlayer")))))));
    }

    /**
     * Builds "<name> [player]". Without the argument, the executing player's face is used.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> branch(String name, EntityType<? extends Mob> type, boolean baby) {
        return Commands.literal(name)
                .executes(c -> spawnMob(c.getSource(), c.getSource().getPlayerOrException(), type, name, baby))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(c -> spawnMob(c.getSource(), EntityArgument.getPlayer(c, "player"), type, name, baby)));
    }

    /**
     * Sets the rule on the source's level and passes the server along. The true flag broadcasts
     * the feedback to other operators. setFaces works the same way.
     */
    private static int setEnabled(CommandSourceStack source, boolean value) {
        source.getLevel().getGameRules().set(ModGameRules.CURSED_BREEDING.get(), value, source.getServer());
        source.sendSuccess(() -> Component.literal("Cursed Breeding: " + (value ? "enabled" : "disabled")), true);
        return 1;
    }

    private static int setFaces(CommandSourceStack source, boolean value) {
        source.getLevel().getGameRules().set(ModGameRules.CURSED_BREEDING_FACES.get(), value, source.getServer());
        source.sendSuccess(() -> Component.literal("Cursed mob faces: " + (value ? "enabled" : "disabled")), true);
        return 1;
    }

    /**
     * Returns 1 only when the mob was created and the level accepted it. Otherwise it sends a
     * failure message and returns 0.
     */
    private static int spawnMob(CommandSourceStack source, ServerPlayer face, EntityType<? extends Mob> type, String name, boolean baby) {
        ServerLevel level = source.getLevel();
        Mob mob;
        // Only a baby wither skeleton switches to the mod's own child type. The adult stays the
        // vanilla type.
        if (baby && type == EntityTypes.WITHER_SKELETON) {
            mob = ModEntities.CURSED_WITHER_CHILD.get().create(level, EntitySpawnReason.BREEDING);
        } else {
            mob = type.create(level, EntitySpawnReason.BREEDING);
        }
        if (mob == null) {
            source.sendFailure(Component.literal("Could not spawn cursed " + name));
            return 0;
        }
        Vec3 pos = source.getPosition();
        // Yaw comes from the y of the source's rotation, and pitch is reset to zero.
        mob.snapTo(pos.x, pos.y, pos.z, source.getRotation().y, 0.0F);
        if (mob instanceof AgeableMob ageable) {
            // A negative age makes an AgeableMob a baby, and -24000 counts up to 0 over 24000
            // ticks. An age of 0 makes it an adult.
            ageable.setAge(baby ? -24000 : 0);
        }
        // Wither skeletons get a stone sword with zero drop chance and the baby flag. Babies also
        // get 600 peace ticks, which makes FaceData.isPacified true, while adults get 0 peace.
        if (mob instanceof WitherSkeleton) { mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE_SWORD));
            mob.setDropChance(EquipmentSlot.MAINHAND, 0.0F); FaceData.setWitherBaby(mob, baby); FaceData.setPeace(mob, baby ? 600 : 0); mob.setPersistenceRequired(); }
        // Slimes and magma cubes are resized to 1 as babies and 4 as adults, but only when the mob
        // implements NewMobCarrier.
        if (mob instanceof NewMobCarrier state) {
            state.cursedBreeding$setNewBaby(baby);
            if (mob instanceof AbstractCubeMob slime) slime.setSize(baby ? 1 : 4, true);
            mob.setPersistenceRequired();
        }
        // Face visibility follows the faces game rule at spawn time. Later rule changes reach the
        // mob through ModGameRules.tickVisibility.
        FaceData.setFace(mob, face.getUUID(), level.getGameRules().get(ModGameRules.CURSED_BREEDING_FACES.get()));
        // The tags mark each spawned mob as a cursed child and put the face player's UUID string
        // into a tag name.
        mob.addTag("cursed_breeding_child");
        mob.addTag("cursed_breeding_player_" + face.getStringUUID());
        // All setup runs before addFreshEntity, so the mob enters the level with its data already
        // set. A rejected add returns 0.
        if (!level.addFreshEntity(mob)) {
            source.sendFailure(Component.literal("Could not add cursed " + name));
            return 0;
        }
        // The message names the face player using their game profile name.
        source.sendSuccess(() -> Component.literal("Spawned cursed " + (baby ? "baby " : "adult ") + name + " with " + face.getGameProfile().name() + "'s face."), true);
        return 1;
    }

    /**
     * Unlike spawnMob, this method returns 0 on failure without sending a message.
     */
    private static int spawnPlayerChild(CommandSourceStack source, ServerPlayer head, ServerPlayer body) {
        CursedPlayerChildEntity child = ModEntities.CURSED_PLAYER_CHILD.get()
                .create(source.getLevel(), EntitySpawnReason.COMMAND);
        if (child == null) {
            return 0;
        }
        // The argument order is body then head, the reverse of this method's parameters.
        child.setParentSkins(body.getUUID(), head.getUUID());
        // Combat memory is seeded from the head player only.
        child.initializeOwnerCombatMemory(head);
        child.equipKnockbackStick();
        Vec3 p = source.getPosition();
        child.snapTo(p.x, p.y, p.z, source.getRotation().y, 0.0F);
        child.setPersistenceRequired();
        if (!source.getLevel().addFreshEntity(child)) {
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Spawned cursed player child."), true);
        return 1;
    }

    private ModCommands() {}

    /**
     * Spawns all nine types in a three-by-three grid using x offsets -3, 0 and 3 and z offsets 3,
     * 6 and 9. For example, the villager lands at the origin plus (0, 0, 9). The sum counts
     * successes, so 9 means every spawn worked.
     */
    private static int spawnAll(CommandSourceStack source, boolean baby) throws CommandSyntaxException {
        // Resolving the player first makes a non-player source fail before anything spawns.
        ServerPlayer face = source.getPlayerOrException();
        Vec3 origin = source.getPosition();
        int total = 0;
        total += spawnMob(source.withPosition(origin.add(-3.0, 0.0, 3.0)), face, EntityTypes.SHEEP, "sheep", baby);
        total += spawnMob(source.withPosition(origin.add(0.0, 0.0, 3.0)), face, EntityTypes.COW, "cow", baby);
        total += spawnMob(source.withPosition(origin.add(3.0, 0.0, 3.0)), face, EntityTypes.PIG, "pig", baby);
        total += spawnMob(source.withPosition(origin.add(-3.0, 0.0, 6.0)), face, EntityTypes.MOOSHROOM, "mooshroom", baby);
        total += spawnMob(source.withPosition(origin.add(0.0, 0.0, 6.0)), face, EntityTypes.SLIME, "slime", baby);
        total += spawnMob(source.withPosition(origin.add(3.0, 0.0, 6.0)), face, EntityTypes.MAGMA_CUBE, "magma_cube", baby);
        total += spawnMob(source.withPosition(origin.add(-3.0, 0.0, 9.0)), face, EntityTypes.CREEPER, "creeper", baby);
        total += spawnMob(source.withPosition(origin.add(0.0, 0.0, 9.0)), face, EntityTypes.VILLAGER, "villager", baby);
        total += spawnMob(source.withPosition(origin.add(3.0, 0.0, 9.0)), face, EntityTypes.WITHER_SKELETON, "wither_skeleton", baby);
        return total;
    }
}
