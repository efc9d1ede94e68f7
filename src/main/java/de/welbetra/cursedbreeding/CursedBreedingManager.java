/*
 * Runs timed courtship sessions between players and nearby mobs. Eating a recognised food gives
 * the player a breeding effect and records a Session keyed by the player's UUID. Each server tick
 * then keeps or picks an eligible mob of the matching kind, walks it to the player and, once
 * enough courtship ticks have passed within range, spawns a tagged child next to it. One static
 * session map is shared by ticking, cancelling, unload handling and partner queries, and a mob
 * already targeted by one player's session is skipped by other players' searches.
 */
package de.welbetra.cursedbreeding;

import de.welbetra.cursedbreeding.api.NewMobCarrier;
import de.welbetra.cursedbreeding.entity.CursedWitherSkeletonEntity;
import de.welbetra.cursedbreeding.mixin.MooshroomVariantInvoker;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

public final class CursedBreedingManager {
	/**
	 * Used both as the effect duration and as each session's starting countdown, so the two
	 * normally run out together.
	 */
	private static final int LOVE_DURATION = 600;
	/**
	 * Written to the parent after a birth, both as the carrier cooldown and as its vanilla age; a
	 * positive age fails the age check in eligible.
	 */
	private static final int PARENT_COOLDOWN = 6000;
	/**
	 * Amount added to each side of the player's bounding box when searching, so candidates lie
	 * within about 8 blocks.
	 */
	private static final double SEARCH_RADIUS = 8.0;
	/**
	 * At most one session per player; a new food replaces the old entry.
	 */
	private static final Map<UUID, Session> SESSIONS = new HashMap<>();

	private CursedBreedingManager() {
	}

	public static void onFoodEaten(ServerPlayer player, ItemStack eaten) {
		// With the game rule off, food has no breeding effect at all.
		if (!player.level().getGameRules().get(ModGameRules.CURSED_BREEDING.get())) return;
		if (eaten.is(Items.EGG)) {
			// The egg path ends any mob session and stores nothing in SESSIONS, so tick never sees
			// it.
			cancelSession(player); clearEffects(player);
			player.addEffect(new MobEffectInstance(ModStatusEffects.BREEDING_PLAYER, LOVE_DURATION, 0, false, false, true));
			hearts(player.level(), player, 7); return;
		}
		TargetKind kind = TargetKind.fromFood(player, eaten);
		if (kind == null) return;
		// The previous target is freed before the new session takes the player's slot.
		Session old = SESSIONS.remove(player.getUUID());
		if (old != null) stopTarget(player.level().getServer(), old);
		clearEffects(player); player.addEffect(new MobEffectInstance(kind.effect(), LOVE_DURATION, 0, false, false, true)); SESSIONS.put(player.getUUID(), new Session(kind)); hearts(player.level(), player, 7);
	}

	public static void tick(MinecraftServer server) {
		var it = SESSIONS.entrySet().iterator();
		while (it.hasNext()) {
			var entry = it.next(); ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey()); Session session = entry.getValue();
			// Because --session.remaining sits last in the || chain, the countdown only advances
			// when every other check passes; a fresh 600-tick session ends on its 600th passing
			// tick. Removal goes through the iterator so the map can change during the loop.
			if (player == null || !player.isAlive() || player.isSpectator() || !player.level().getGameRules().get(ModGameRules.CURSED_BREEDING.get()) || !player.hasEffect(session.kind.effect()) || --session.remaining <= 0) { if (player != null) clearEffects(player); stopTarget(server, session); it.remove(); continue; }
			// About one tick in ten shows a single heart over the player.
			ServerLevel level = player.level(); if (level.getRandom().nextInt(10) == 0) hearts(level, player, 1);
			Mob target = resolveTarget(level, player, session);
			if (target == null) { releaseTarget(level, session); continue; }
			// A new target restarts courtship: villagers need 275 to 324 ticks, every other kind
			// exactly 60.
			if (!target.getUUID().equals(session.targetUuid)) { releaseTarget(level, session); session.targetUuid = target.getUUID(); session.courtship = 0; session.required = session.kind == TargetKind.VILLAGER ? 275 + level.getRandom().nextInt(50) : 60; }
			// Courtship counts up every tick the target is kept, even while it is still far away.
			target.getLookControl().setLookAt(player, 30.0F, 30.0F); target.getNavigation().moveTo(player, session.kind == TargetKind.VILLAGER ? 0.5 : 1.05); session.courtship++;
			if (session.kind == TargetKind.VILLAGER && level.getRandom().nextInt(35) == 0) hearts(level, target, 1);
			// Squared distances: 5.0 is about 2.24 blocks for villagers, 9.0 is 3 blocks for the
			// rest.
			double requiredDistance = session.kind == TargetKind.VILLAGER ? 5.0 : 9.0;
			if (session.courtship >= session.required) {
				// On success the session ends without releasing the mob. If createBaby fails while
				// close, courtship stays complete and the birth is retried next tick.
				if (target.distanceToSqr(player) < requiredDistance && createBaby(level, player, target)) { clearEffects(player); target.getNavigation().stop(); it.remove(); continue; }
				// Too far once courtship is complete: the target is released, and the next tick
				// may pick the same mob again with a fresh count.
				if (target.distanceToSqr(player) >= requiredDistance) releaseTarget(level, session);
			}
		}
	}

	/**
	 * Only frees the target; the caller is left to remove the player's effects.
	 */
	public static void cancelSession(ServerPlayer player) { Session session = SESSIONS.remove(player.getUUID()); if (session != null) stopTarget(player.level().getServer(), session); }
	/**
	 * Also ends the separate player-breeding state through PlayerBreedingManager.
	 */
	public static void cancelAll(MinecraftServer server) { for (ServerPlayer player : server.getPlayerList().getPlayers()) clearEffects(player); for (Session session : SESSIONS.values()) stopTarget(server, session); SESSIONS.clear(); PlayerBreedingManager.cancelAll(); }

	/**
	 * A current target is kept while it is loaded in the player's level, still matches, is
	 * eligible and stays within 16 blocks (256 squared), which is wider than the 8-block search;
	 * otherwise it is released and a new one is searched for.
	 */
	private static Mob resolveTarget(ServerLevel level, ServerPlayer player, Session session) {
		if (session.targetUuid != null) { Entity entity = level.getEntity(session.targetUuid); if (entity instanceof Mob mob && session.kind.matches(mob) && eligible(level, mob) && mob.distanceToSqr(player) <= 256.0) return mob; releaseTarget(level, session); }
		return switch (session.kind) { case SHEEP -> nearest(level, player, Sheep.class); case COW -> nearestCow(level, player); case PIG -> nearest(level, player, Pig.class); case MOOSHROOM -> nearest(level, player, MushroomCow.class); case SLIME -> nearestSlime(level, player, false); case MAGMA_CUBE -> nearestSlime(level, player, true); case CREEPER -> nearest(level, player, Creeper.class); case VILLAGER -> nearest(level, player, Villager.class); case WITHER -> nearest(level, player, WitherSkeleton.class); };
	}
	/**
	 * Mobs held by other players' sessions are excluded; the closest by squared distance wins, or
	 * null if none.
	 */
	private static <T extends Mob> T nearest(ServerLevel level, ServerPlayer player, Class<T> type) { AABB box = player.getBoundingBox().inflate(SEARCH_RADIUS); return level.getEntitiesOfClass(type, box, mob -> eligible(level, mob) && !reserved(player.getUUID(), mob.getUUID())).stream().min(Comparator.comparingDouble(player::distanceToSqr)).orElse(null); }
	/**
	 * Only entities whose type is exactly COW count, not other Cow subclasses.
	 */
	private static Cow nearestCow(ServerLevel level, ServerPlayer player) { AABB box = player.getBoundingBox().inflate(SEARCH_RADIUS); return level.getEntitiesOfClass(Cow.class, box, cow -> cow.getType() == EntityTypes.COW && eligible(level, cow) && !reserved(player.getUUID(), cow.getUUID())).stream().min(Comparator.comparingDouble(player::distanceToSqr)).orElse(null); }

	/**
	 * Checked in order: carrier mobs must be non-new, off cooldown and pacified; wither skeletons
	 * need love above zero and must not be a cursed child; all others must be adult ageable mobs
	 * at age 0, then animals must be in love with no natural mate near, and villagers must be able
	 * to breed with no breed target. Anything else is rejected.
	 */
	private static boolean eligible(ServerLevel level, Mob mob) { if (!mob.isAlive()) return false; if (mob instanceof NewMobCarrier state) return !state.cursedBreeding$isNewBaby() && state.cursedBreeding$getCooldown() == 0 && BreedingFood.isPacified(mob); if (mob instanceof WitherSkeleton) return !(mob instanceof CursedWitherSkeletonEntity) && FaceData.getLove(mob) > 0; if (!(mob instanceof AgeableMob ageable) || ageable.isBaby() || ageable.getAge() != 0) return false; if (mob instanceof Animal animal) return animal.isInLove() && !hasAnimalMate(level, animal); if (mob instanceof Villager villager) return villager.canBreed() && villager.getBrain().getMemory(MemoryModuleType.BREED_TARGET).isEmpty(); return false; }
	/**
	 * If a vanilla partner is within range, the animal is left to breed normally instead.
	 */
	private static boolean hasAnimalMate(ServerLevel level, Animal animal) { return !level.getEntitiesOfClass(Animal.class, animal.getBoundingBox().inflate(SEARCH_RADIUS), other -> other != animal && other.isAlive() && !other.isBaby() && other.getAge() == 0 && animal.canMate(other)).isEmpty(); }
	/**
	 * Linear scan over every session, ignoring the asking player's own.
	 */
	private static boolean reserved(UUID player, UUID target) { for (var e : SESSIONS.entrySet()) if (!e.getKey().equals(player) && target.equals(e.getValue().targetUuid)) return true; return false; }

	/**
	 * Returns false without changing the parent if eligibility, creation or spawning fails; parent
	 * cooldowns are applied only after the child is in the world.
	 */
	private static boolean createBaby(ServerLevel level, ServerPlayer player, Mob parent) {
		if (!eligible(level, parent)) return false;
		Mob child;
		if (parent instanceof WitherSkeleton wither) {
			// The wither child is a custom entity that is armed, made persistent and given 600
			// ticks of peace.
			CursedWitherSkeletonEntity fighter = ModEntities.CURSED_WITHER_CHILD.get().create(level, EntitySpawnReason.BREEDING);
			if (fighter == null) return false; fighter.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE_SWORD)); fighter.setPersistenceRequired(); FaceData.setWitherBaby(fighter, true); FaceData.setPeace(fighter, 600); child = fighter;
			// The parent's love is spent and it is calmed for 600 ticks so it drops any fight.
			FaceData.setLove(wither, 0); FaceData.setPeace(wither, 600); wither.setTarget(null); wither.getNavigation().stop();
		} else if (parent instanceof NewMobCarrier) {
			// Carrier parents produce a copy of their own entity type flagged as a new baby; cube
			// mobs are forced to size 1.
			child = (Mob) parent.getType().create(level, EntitySpawnReason.BREEDING);
			if (!(child instanceof NewMobCarrier state)) return false; state.cursedBreeding$setNewBaby(true); if (child instanceof AbstractCubeMob slime) slime.setSize(1, true); child.setPersistenceRequired();
		} else if (parent instanceof AgeableMob ageable) {
			// The parent is passed as both partners; a mooshroom child copies its parent's
			// variant, and age -24000 starts it as a baby.
			AgeableMob baby = ageable.getBreedOffspring(level, ageable); if (baby == null) return false; if (parent instanceof MushroomCow mushroom && baby instanceof MushroomCow babyMushroom) ((MooshroomVariantInvoker) babyMushroom).cursedBreeding$setVariant(mushroom.getVariant()); baby.setAge(-24000); child = baby;
		} else return false;
		// Tags mark the child as cursed-bred and record the player's UUID; face data stores that
		// UUID with the current faces game rule.
		child.snapTo(parent.getX(), parent.getY(), parent.getZ(), parent.getYRot(), 0.0F); child.addTag("cursed_breeding_child"); child.addTag("cursed_breeding_player_" + player.getStringUUID()); FaceData.setFace(child, player.getUUID(), level.getGameRules().get(ModGameRules.CURSED_BREEDING_FACES.get()));
		if (!level.addFreshEntity(child)) return false;
		if (parent instanceof NewMobCarrier state) state.cursedBreeding$setCooldown(PARENT_COOLDOWN);
		BreedingFood.clearNewEffects(parent);
		// Blocks vanilla breeding for 6000 ticks as well as the checks in eligible.
		if (parent instanceof AgeableMob ageable) ageable.setAge(PARENT_COOLDOWN);
		// Animals lose their love state; villagers use up food for the breeding.
		if (parent instanceof Animal animal) animal.resetLove(); else if (parent instanceof Villager villager) villager.eatAndDigestFood();
		hearts(level, player, 7); hearts(level, parent, 7); hearts(level, child, 7); return true;
	}

	/**
	 * Only looks in the given level and keeps the session alive with its target fields reset.
	 */
	private static void releaseTarget(ServerLevel level, Session session) { if (session.targetUuid != null) { Entity e = level.getEntity(session.targetUuid); if (e instanceof Mob mob) { mob.getNavigation().stop(); abortCooldown(mob); } } session.targetUuid = null; session.courtship = 0; session.required = 0; }
	/**
	 * Searches every level and stops at the first mob found; does nothing without a server or
	 * target.
	 */
	private static void stopTarget(MinecraftServer server, Session session) { if (server == null || session.targetUuid == null) return; for (ServerLevel level : server.getAllLevels()) { Entity e = level.getEntity(session.targetUuid); if (e instanceof Mob mob) { mob.getNavigation().stop(); abortCooldown(mob); return; } } }
	/**
	 * Removes all ten breeding effects whichever one is active, so a new effect never stacks with
	 * an old one.
	 */
	private static void clearEffects(ServerPlayer player) { player.removeEffect(ModStatusEffects.BREEDING_MOOSHROOM); player.removeEffect(ModStatusEffects.BREEDING_SLIME); player.removeEffect(ModStatusEffects.BREEDING_MAGMA_CUBE); player.removeEffect(ModStatusEffects.BREEDING_CREEPER); player.removeEffect(ModStatusEffects.BREEDING_SHEEP); player.removeEffect(ModStatusEffects.BREEDING_COW); player.removeEffect(ModStatusEffects.BREEDING_PIG); player.removeEffect(ModStatusEffects.BREEDING_VILLAGER); player.removeEffect(ModStatusEffects.BREEDING_WITHER_SKELETON); player.removeEffect(ModStatusEffects.BREEDING_PLAYER); }
	/**
	 * Hearts appear at 65% of the entity's height with a spread of 0.45 on each axis.
	 */
	private static void hearts(ServerLevel level, Entity entity, int count) { level.sendParticles(ParticleTypes.HEART, entity.getX(), entity.getY(0.65), entity.getZ(), count, 0.45, 0.45, 0.45, 0.02); }

	/**
	 * Links each food to a kind, each kind to its player effect, and each kind to the mobs it
	 * accepts.
	 */
	private enum TargetKind {
		SHEEP, COW, PIG, MOOSHROOM, SLIME, MAGMA_CUBE, CREEPER, VILLAGER, WITHER;
		Holder<MobEffect> effect() { return switch (this) {
			case SHEEP -> ModStatusEffects.BREEDING_SHEEP; case COW -> ModStatusEffects.BREEDING_COW; case PIG -> ModStatusEffects.BREEDING_PIG; case MOOSHROOM -> ModStatusEffects.BREEDING_MOOSHROOM; case SLIME -> ModStatusEffects.BREEDING_SLIME; case MAGMA_CUBE -> ModStatusEffects.BREEDING_MAGMA_CUBE; case CREEPER -> ModStatusEffects.BREEDING_CREEPER; case VILLAGER -> ModStatusEffects.BREEDING_VILLAGER; case WITHER -> ModStatusEffects.BREEDING_WITHER_SKELETON; }; }
		/**
		 * Wheat picks COW only when a cow is strictly nearer than any sheep, or no sheep is in
		 * range; with a sheep at 4 blocks squared and a cow at 9, or with neither present, it
		 * returns SHEEP.
		 */
		static TargetKind fromFood(ServerPlayer player, ItemStack stack) { if (stack.is(Items.RED_MUSHROOM) || stack.is(Items.BROWN_MUSHROOM)) return MOOSHROOM; if (stack.is(Items.SLIME_BALL)) return SLIME; if (stack.is(Items.MAGMA_CREAM)) return MAGMA_CUBE; if (stack.is(Items.GUNPOWDER)) return CREEPER; if (stack.is(Items.WHEAT)) { Sheep sheep = nearest(player.level(), player, Sheep.class); Cow cow = nearestCow(player.level(), player); return cow != null && (sheep == null || player.distanceToSqr(cow) < player.distanceToSqr(sheep)) ? COW : SHEEP; } if (stack.is(Items.CARROT) || stack.is(Items.POTATO) || stack.is(Items.BEETROOT)) return PIG; if (stack.is(Items.BREAD)) return VILLAGER; if (stack.is(Items.COAL)) return WITHER; return null; }
		/**
		 * SLIME accepts any cube mob that is not a magma cube.
		 */
		boolean matches(Mob mob) { return switch (this) { case SHEEP -> mob instanceof Sheep; case COW -> mob instanceof Cow && mob.getType() == EntityTypes.COW; case PIG -> mob instanceof Pig; case MOOSHROOM -> mob instanceof MushroomCow; case SLIME -> mob instanceof AbstractCubeMob && !(mob instanceof MagmaCube); case MAGMA_CUBE -> mob instanceof MagmaCube; case CREEPER -> mob instanceof Creeper; case VILLAGER -> mob instanceof Villager; case WITHER -> mob instanceof WitherSkeleton; }; }
	}

	/**
	 * remaining counts down from LOVE_DURATION, courtship counts toward required, and a null
	 * targetUuid means no current target.
	 */
	private static final class Session { final TargetKind kind; int remaining = LOVE_DURATION; int courtship; int required; UUID targetUuid; Session(TargetKind kind) { this.kind = kind; } }

	/**
	 * Released creepers get at least 200 ticks of cooldown; 50 becomes 200 while 1000 stays 1000.
	 */
	private static void abortCooldown(Mob mob) { if (mob instanceof Creeper && mob instanceof NewMobCarrier state) state.cursedBreeding$setCooldown(Math.max(200, state.cursedBreeding$getCooldown())); }

	/**
	 * Every session pointing at the unloading entity drops it, so no session keeps a target that
	 * can no longer be found.
	 */
	public static void onEntityUnload(Entity entity, ServerLevel level) {
		for (Session session : SESSIONS.values()) if (entity.getUUID().equals(session.targetUuid)) releaseTarget(level, session);
	}

	/**
	 * The magma flag picks magma cubes when true and all other cube mobs when false.
	 */
	private static AbstractCubeMob nearestSlime(ServerLevel level, ServerPlayer player, boolean magma) { return level.getEntitiesOfClass(AbstractCubeMob.class, player.getBoundingBox().inflate(SEARCH_RADIUS), mob -> (mob instanceof MagmaCube) == magma && eligible(level, mob) && !reserved(player.getUUID(), mob.getUUID())).stream().min(Comparator.comparingDouble(player::distanceToSqr)).orElse(null); }

	/**
	 * Returns the player courting this mob only if the same checks that keep a session alive in
	 * tick pass, plus same level, the loaded entity being this very mob and a 16-block range; the
	 * first matching session wins.
	 */
	private static ServerPlayer activePartner(Mob mob) {
		if (!(mob.level() instanceof ServerLevel level) || !mob.isAlive()) return null;
		for (var entry : SESSIONS.entrySet()) { Session session = entry.getValue(); if (!mob.getUUID().equals(session.targetUuid) || session.remaining <= 0) continue; ServerPlayer player = level.getServer().getPlayerList().getPlayer(entry.getKey()); if (player != null && player.isAlive() && !player.isSpectator() && player.level() == level && player.hasEffect(session.kind.effect()) && level.getGameRules().get(ModGameRules.CURSED_BREEDING.get()) && level.getEntity(mob.getUUID()) == mob && mob.distanceToSqr(player) <= 256.0) return player; }
		return null;
	}
	public static boolean isActiveCreeper(Creeper creeper) { return activePartner(creeper) != null; }
	public static ServerPlayer activeSlimePartner(AbstractCubeMob slime) { return activePartner(slime); }
}
