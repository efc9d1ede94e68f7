/*
 * The fixture gives tests a short set of helpers over the server started for each test. They
 * advance ticks, spawn at ground level, put a stack in hand, list mobs, eat over 32 ticks and read
 * the last server message. The tests drive the game only through these helpers and the server,
 * level and player fields.
 */
package de.welbetra.cursedbreeding;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test gets a fresh integrated server with the mod loaded the way NeoForge loads it, and an op player at the origin.
 */
abstract class HostTest {
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer alex;

    @BeforeEach
    void startServer() {
        server = ModLoader.startServer();
        level = server.overworld();
        alex = server.join("Alex", true);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /**
     * Each server.tick call runs one game tick, so tick(n) advances time by exactly n ticks.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        // Creates the entity with the NATURAL spawn reason, places it at y 0 with no rotation, and
        // then adds it so it takes part in ticks.
        T entity = type.create(level, EntitySpawnReason.NATURAL);
        entity.snapTo(x, 0, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Replaces whatever was in the main hand. The stack returned is the one placed there, so
     * callers can still change it.
     */
    ItemStack hold(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Keeps only the level's entities that are mobs, so the players are left out.
     */
    List<Mob> mobs() {
        return StreamSupport.stream(level.getAllEntities().spliterator(), false).filter(Mob.class::isInstance).map(Mob.class::cast).toList();
    }

    void eat(ServerPlayer player, Item item) {
        hold(player, item, 1);
        player.useItem(InteractionHand.MAIN_HAND);
        // 32 ticks is the vanilla eating time, enough to finish a food started by useItem.
        tick(32);
    }

    String lastMessage() {
        // Throws when no message has been recorded yet, since get(-1) on an empty list fails.
        return server.messages.get(server.messages.size() - 1);
    }
}
