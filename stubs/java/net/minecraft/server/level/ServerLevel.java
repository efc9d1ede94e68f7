// Stand-in for Minecraft's ServerLevel: the server's world of entities, its game rules, and what it sends (particles, sounds).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    /** Game events, sounds and particles this level sent, one line each, as the console shows them. */
    public final List<String> events = new ArrayList<>();
    public Consumer<String> eventListener = line -> {};

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return gameRules; }

    @Nullable public Entity getEntity(int id) { return entities.get(id); }
    @Nullable public Entity getEntity(UUID uuid) { for (Entity e : entities.values()) if (e.getUUID().equals(uuid)) return e; return null; }
    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }
    public List<ServerPlayer> players() { return entities.values().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    /** The nearest living, non-spectator, non-creative player within range of the entity. */
    @Nullable
    public Player getNearestPlayer(Entity from, double range) {
        // A negative range still limits the search here; Minecraft treats it as no limit.
        return players().stream().filter(p -> p.isAlive() && !p.isSpectator() && !p.getAbilities().instabuild && p.distanceToSqr(from) <= range * range)
                .min(Comparator.comparingDouble(from::distanceToSqr)).orElse(null);
    }

    /** Adds the entity unless an EntityJoinLevelEvent handler cancels; players in the level then start tracking it (and a new player every entity). */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.containsKey(entity.getId())) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.put(entity.getId(), entity);
        entity.setAddedToLevel(true);
        // All players in the level start tracking at once, whatever the distance, unlike
        // Minecraft's tracking range.
        for (ServerPlayer player : players()) {
            if (player != entity) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }
        if (entity instanceof ServerPlayer player) {
            for (Entity other : getAllEntities()) if (other != player) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
        return true;
    }

    /** Removes the entity; it leaves this level and, where a client is connected, the client's level too. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.getId()) == null) return;
        entity.setAddedToLevel(false);
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        Level client = Minecraft.getInstance().level;
        if (client != null) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, client));
    }

    /** Ticks every entity, each followed by NeoForge's EntityTickEvent.Post. */
    public void tick() {
        // Only Post is posted; NeoForge also posts a cancellable EntityTickEvent.Pre first.
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved()) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    /**
     * Returns count; Minecraft returns how many players received the particles.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        record(String.format("particles %s x%d at (%.2f, %.2f, %.2f)", particle, count, x, y, z));
        return count;
    }

    /**
     * Just records the line, ignoring except, volume and pitch; Minecraft sends the sound to
     * nearby players other than except.
     */
    @Override
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound " + sound.name() + " at " + pos);
    }

    public void record(String line) {
        events.add(line);
        eventListener.accept(line);
    }
}
