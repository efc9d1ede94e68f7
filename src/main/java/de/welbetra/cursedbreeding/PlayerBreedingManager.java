/*
 * Runs a sneak-press pairing ritual on the server. On each tick call it finds candidate players,
 * pairs each with its nearest free candidate within three blocks, and counts fresh sneak presses
 * for each side in PROGRESS. When both sides reach five presses, createChild spawns a
 * CursedPlayerChildEntity between them, and their effects and sessions are cleared. LAST_SHIFT
 * carries each player's shift state from one call to the next, so only a press counts, not a held
 * key. Progress for any pair not formed during a call is dropped at the end of that call.
 */
package de.welbetra.cursedbreeding;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.phys.Vec3;

public final class PlayerBreedingManager {
    /**
     * Press counts per canonical pair. An entry survives only while the pair keeps being formed on
     * consecutive tick calls.
     */
    private static final Map<PlayerPair, PairProgress> PROGRESS = new HashMap<>();
    /**
     * Shift state seen on the previous tick call, per player UUID, used to catch the moment sneak
     * goes down.
     */
    private static final Map<UUID, Boolean> LAST_SHIFT = new HashMap<>();

    private PlayerBreedingManager() {
    }

    /**
     * Press detection is relative to the previous call, and the press timeout is measured in the
     * server's tick count.
     */
    public static void tick(MinecraftServer server) {
        Set<PlayerPair> activePairs = new HashSet<>();
        Set<UUID> used = new HashSet<>();
        Set<UUID> online = new HashSet<>();
        Map<UUID, Boolean> sneakDown = new HashMap<>();
        List<ServerPlayer> potential = new ArrayList<>();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            UUID uuid = player.getUUID();
            online.add(uuid);
            boolean shift = player.isShiftKeyDown();
            boolean wasShift = LAST_SHIFT.getOrDefault(uuid, false);
            // True only on the call where shift goes from up to down, so holding sneak counts
            // once. Example: the states false, true, true give one press.
            sneakDown.put(uuid, shift && !wasShift);
            LAST_SHIFT.put(uuid, shift);
            if (candidate(player)) potential.add(player);
        }
        // Drops offline players, so a player who rejoins starts from not-sneaking.
        LAST_SHIFT.keySet().removeIf(uuid -> !online.contains(uuid));
        // Sorting by UUID string makes pairing independent of player-list order, so the same group
        // pairs the same way on every call.
        potential.sort(Comparator.comparing(p -> p.getUUID().toString()));
        long time = server.getTickCount();

        for (ServerPlayer first : potential) {
            if (used.contains(first.getUUID())) continue;
            // Greedy nearest match: the partner must be another unused candidate in the same
            // level, within 3 blocks (squared distance 9). Earlier players in the sorted list
            // choose first.
            ServerPlayer second = potential.stream()
                    .filter(p -> p != first && !used.contains(p.getUUID()) && p.level() == first.level() && p.distanceToSqr(first) <= 9.0D)
                    .min(Comparator.comparingDouble(first::distanceToSqr)).orElse(null);
            if (second == null) continue;
            PlayerPair pair = PlayerPair.of(first.getUUID(), second.getUUID());
            activePairs.add(pair);
            used.add(first.getUUID());
            used.add(second.getUUID());
            PairProgress progress = PROGRESS.computeIfAbsent(pair, ignored -> new PairProgress());
            // A pair with no press for over 200 ticks starts over, and this check runs before this
            // call's presses are counted. A new entry has lastInput 0, so it is also reset once
            // the server is past tick 200, which leaves its zero counts unchanged.
            if (time - progress.lastInput > 200L) progress.reset();
            // add() picks the side by canonical pair order, which is UUID compareTo order and can
            // differ from the string sort. So first here is not always progress.first, but the
            // five-press check needs both sides anyway.
            if (sneakDown.getOrDefault(first.getUUID(), false)) {
                progress.add(first.getUUID(), pair);
                progress.lastInput = time;
                hearts(first.level(), first, 2);
            }
            if (sneakDown.getOrDefault(second.getUUID(), false)) {
                progress.add(second.getUUID(), pair);
                progress.lastInput = time;
                hearts(second.level(), second, 2);
            }
            // Turns the two players to face each other on every call while they stay paired.
            first.lookAt(EntityAnchorArgument.Anchor.EYES, second.getEyePosition());
            second.lookAt(EntityAnchorArgument.Anchor.EYES, first.getEyePosition());
            // If createChild fails, progress is kept and the spawn is retried on the next call
            // while both sides still have five presses.
            if (progress.first >= 5 && progress.second >= 5 && createChild(first.level(), first, second)) {
                first.removeEffect(ModStatusEffects.BREEDING_PLAYER);
                second.removeEffect(ModStatusEffects.BREEDING_PLAYER);
                CursedBreedingManager.cancelSession(first);
                CursedBreedingManager.cancelSession(second);
                PROGRESS.remove(pair);
                activePairs.remove(pair);
            }
        }
        // Any pair not formed this call loses all its progress, whether it split up, moved out of
        // range or stopped being a candidate.
        PROGRESS.keySet().removeIf(pair -> !activePairs.contains(pair));
    }

    /**
     * Clears all press counts and shift history, so the next tick call starts from scratch.
     */
    public static void cancelAll() {
        PROGRESS.clear();
        LAST_SHIFT.clear();
    }

    /**
     * A player must be alive, not spectating, under the BREEDING_PLAYER effect, and in a level
     * whose CURSED_BREEDING rule is on.
     */
    private static boolean candidate(ServerPlayer player) {
        return player.isAlive() && !player.isSpectator()
                && player.hasEffect(ModStatusEffects.BREEDING_PLAYER)
                && player.level().getGameRules().get(ModGameRules.CURSED_BREEDING.get());
    }

    /**
     * Returns false without spawning if the entity can't be created or added; tick then keeps the
     * pair's progress.
     */
    private static boolean createChild(ServerLevel level, ServerPlayer first, ServerPlayer second) {
        CursedPlayerChildEntity child = ModEntities.CURSED_PLAYER_CHILD.get()
                .create(level, EntitySpawnReason.BREEDING);
        if (child == null) return false;

        // One coin flip picks which parent gives the body skin. The other parent gives the head
        // skin and becomes the owner, whose combat memory the child starts with.
        boolean firstBody = level.getRandom().nextBoolean();
        UUID body = firstBody ? first.getUUID() : second.getUUID();
        UUID head = firstBody ? second.getUUID() : first.getUUID();
        ServerPlayer owner = head.equals(first.getUUID()) ? first : second;
        child.setParentSkins(body, head);
        child.initializeOwnerCombatMemory(owner);
        child.equipKnockbackStick();
        // The child stands at the x/z midpoint of the parents, at the higher parent's y, with a
        // random yaw.
        Vec3 middle = first.position().add(second.position()).scale(0.5D);
        child.snapTo(middle.x, Math.max(first.getY(), second.getY()), middle.z,
                level.getRandom().nextFloat() * 360.0F, 0.0F);
        // The tags record on the entity that it is a child, plus both parent UUIDs.
        child.addTag("cursed_breeding_player_child");
        child.addTag("cursed_breeding_body_" + body);
        child.addTag("cursed_breeding_head_" + head);
        // Keeps the child from despawning.
        child.setPersistenceRequired();
        if (!level.addFreshEntity(child)) return false;

        hearts(level, first, 9);
        hearts(level, second, 9);
        hearts(level, child, 9);
        return true;
    }

    /**
     * Heart particles at 65% of the entity's height, spread 0.45 blocks on each axis, with speed
     * 0.02.
     */
    private static void hearts(ServerLevel level, Entity entity, int count) {
        level.sendParticles(ParticleTypes.HEART, entity.getX(), entity.getY(0.65D), entity.getZ(),
                count, 0.45D, 0.45D, 0.45D, 0.02D);
    }

    /**
     * Unordered pair of player UUIDs. of() stores the lower UUID first, so of(a, b) equals of(b,
     * a) and both map to the same PROGRESS entry.
     */
    private static final class PlayerPair {
        final UUID first;
        final UUID second;

        private PlayerPair(UUID first, UUID second) {
            this.first = first;
            this.second = second;
        }

        static PlayerPair of(UUID a, UUID b) {
            return a.compareTo(b) <= 0
                    ? new PlayerPair(a, b)
                    : new PlayerPair(b, a);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PlayerPair p && first.equals(p.first) && second.equals(p.second);
        }

        /**
         * Consistent with equals because of() fixes the order of the two UUIDs.
         */
        @Override
        public int hashCode() {
            return 31 * first.hashCode() + second.hashCode();
        }
    }

    /**
     * Press counts for the two sides of a PlayerPair, plus the tick of the last counted press.
     */
    private static final class PairProgress {
        int first;
        int second;
        long lastInput;

        /**
         * Any actor UUID that isn't pair.first counts for the second side.
         */
        void add(UUID actor, PlayerPair pair) {
            if (pair.first.equals(actor)) first++; else second++;
        }

        void reset() {
            first = second = 0;
            lastInput = 0L;
        }
    }
}
