/*
 * Server-side companion mob that carries two synced player UUIDs, body and head, and serves the
 * online player named by the head UUID. On each server AI tick it re-equips a knockback stick and
 * looks up that player. It then either chases a mob the player recently hit or was hit by, or
 * follows the player. Fresh combat is spotted by comparing the player's last-hurt timestamps with
 * copies kept from the previous tick. memoryReady makes the first tick only take a baseline, so
 * fights from before the child had an owner are not answered.
 */
package de.welbetra.cursedbreeding.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public final class CursedPlayerChildEntity extends PathfinderMob {
    /**
     * Synced strings holding the body and head player UUIDs; an empty string means none, and
     * uuid() turns them back into optionals.
     */
    private static final EntityDataAccessor<String> BODY =
            SynchedEntityData.defineId(CursedPlayerChildEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> HEAD =
            SynchedEntityData.defineId(CursedPlayerChildEntity.class, EntityDataSerializers.STRING);
    /**
     * Owner timestamps seen on the previous tick; a change means the owner attacked or was
     * attacked since then.
     */
    private int ownerAttackTime;
    private int ownerHurtTime;
    /**
     * Ticks spent on the current target; respond gives up once this reaches 200.
     */
    private int responseTicks;
    /**
     * False until timestamps are copied from the current owner; cleared on load, on a parent
     * change and when the owner is unusable.
     */
    private boolean memoryReady;
    @Nullable private LivingEntity responseTarget;

    public CursedPlayerChildEntity(final EntityType<? extends CursedPlayerChildEntity> type, final Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.30D)
                .add(Attributes.FOLLOW_RANGE, 32.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BODY, "");
        builder.define(HEAD, "");
    }

    @Override
    protected void customServerAiStep(final ServerLevel level) {
        super.customServerAiStep(level);
        // Runs every tick, so any non-stick item in the main hand is replaced by a fresh enchanted
        // stick.
        if (!this.getMainHandItem().is(Items.STICK)) {
            this.equipKnockbackStick();
        }
        final ServerPlayer owner = this.getHeadOwner(level);
        // Without a usable owner the child drops its target and stands still; clearing memoryReady
        // makes the next owner's existing timestamps a baseline rather than new fights.
        if (owner == null || !owner.isAlive() || owner.isSpectator()) {
            this.responseTarget = null;
            this.getNavigation().stop();
            this.memoryReady = false;
            return;
        }
        if (!this.memoryReady) {
            this.initializeOwnerCombatMemory(owner);
        }
        this.findResponse(owner);
        if (this.responseTarget != null) {
            this.respond(level, owner);
        } else {
            this.follow(owner);
        }
    }

    private void findResponse(final ServerPlayer owner) {
        final int ownerAttack = owner.getLastHurtMobTimestamp();
        final int ownerHurt = owner.getLastHurtByMobTimestamp();
        // The owner's own attack wins: the hurt-by check runs only when no target was picked here.
        if (this.responseTarget == null && ownerAttack != this.ownerAttackTime && this.valid(owner.getLastHurtMob(), owner)) {
            this.start(owner.getLastHurtMob());
        }
        if (this.responseTarget == null && ownerHurt != this.ownerHurtTime && this.valid(owner.getLastHurtByMob(), owner)) {
            this.start(owner.getLastHurtByMob());
        }
        // Timestamps are stored every tick even when nothing is chosen, so one combat event is
        // never answered twice.
        this.ownerAttackTime = ownerAttack;
        this.ownerHurtTime = ownerHurt;
    }

    private boolean valid(@Nullable final LivingEntity target, final ServerPlayer owner) {
        // Only living, present mobs count, excluding itself, the owner, every other child of this
        // type, and anything allied to the owner.
        return target instanceof Mob && target != this && target != owner && !(target instanceof CursedPlayerChildEntity)
                && target.isAlive() && !target.isRemoved() && !owner.isAlliedTo(target);
    }

    private void start(final LivingEntity target) {
        this.responseTarget = target;
        this.responseTicks = 0;
        this.getNavigation().stop();
    }

    private void respond(final ServerLevel level, final ServerPlayer owner) {
        final LivingEntity target = this.responseTarget;
        // Post-increment means the check sees the old count: calls with 0 through 199 keep chasing
        // and the 201st call ends it; a target in another level also ends the response.
        if (target == null || !target.isAlive() || target.isRemoved() || target.level() != this.level() || this.responseTicks++ >= 200) {
            this.finish(owner);
            return;
        }
        this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        this.getNavigation().moveTo(target, 1.55D);
        // 4.0 is a squared distance, so attacks happen within 2 blocks, and the first successful
        // hit ends the response.
        if (this.distanceToSqr(target) <= 4.0D) {
            this.swing(InteractionHand.MAIN_HAND);
            if (this.doHurtTarget(level, target)) {
                this.finish(owner);
            }
        }
    }

    private void finish(final ServerPlayer owner) {
        this.responseTarget = null;
        this.responseTicks = 0;
        this.getNavigation().stop();
        // After any response, won or timed out, the child paths back toward the owner at 1.35
        // speed.
        this.getNavigation().moveTo(owner, 1.35D);
    }

    private void follow(final ServerPlayer owner) {
        final double distanceSquared = this.distanceToSqr(owner);
        // Squared thresholds: 576 is 24 blocks (teleport one block off on x and z, facing the
        // owner's yaw), 12.25 is 3.5 blocks (walk), 4 is 2 blocks (stop); between 2 and 3.5 blocks
        // the current path is left alone.
        if (distanceSquared >= 576.0D) {
            this.snapTo(owner.getX() + 1.0D, owner.getY(), owner.getZ() + 1.0D, owner.getYRot(), 0.0F);
            this.getNavigation().stop();
        } else if (distanceSquared > 12.25D) {
            this.getNavigation().moveTo(owner, 1.20D);
        } else if (distanceSquared <= 4.0D) {
            this.getNavigation().stop();
        }
    }

    @Nullable
    private ServerPlayer getHeadOwner(final ServerLevel level) {
        final UUID headId = this.getHeadPlayerUuid().orElse(null);
        // Looked up through the server-wide player list, so null means the player is not online.
        return headId == null ? null : level.getServer().getPlayerList().getPlayer(headId);
    }

    /**
     * Copies the owner's current timestamps so only later changes trigger a response.
     */
    public void initializeOwnerCombatMemory(final ServerPlayer owner) {
        this.ownerAttackTime = owner.getLastHurtMobTimestamp();
        this.ownerHurtTime = owner.getLastHurtByMobTimestamp();
        this.memoryReady = true;
    }

    public void equipKnockbackStick() {
        final ItemStack weapon = new ItemStack(Items.STICK);
        this.level().registryAccess().lookup(Registries.ENCHANTMENT)
                .flatMap(registry -> registry.get(Enchantments.KNOCKBACK))
                .ifPresent(enchantment -> weapon.enchant(enchantment, 100));
        this.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    protected void addAdditionalSaveData(final ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.storeNullable("CursedBreedingBodyPlayer", UUIDUtil.CODEC, this.getBodyPlayerUuid().orElse(null));
        output.storeNullable("CursedBreedingHeadPlayer", UUIDUtil.CODEC, this.getHeadPlayerUuid().orElse(null));
    }

    @Override
    protected void readAdditionalSaveData(final ValueInput input) {
        super.readAdditionalSaveData(input);
        // Absent or unreadable UUIDs load as the empty string, which the getters report as empty.
        this.entityData.set(BODY, input.read("CursedBreedingBodyPlayer", UUIDUtil.CODEC).map(UUID::toString).orElse(""));
        this.entityData.set(HEAD, input.read("CursedBreedingHeadPlayer", UUIDUtil.CODEC).map(UUID::toString).orElse(""));
        // A loaded entity starts without a target and takes a new baseline on its next tick.
        this.memoryReady = false;
        this.responseTarget = null;
    }

    public Optional<UUID> getBodyPlayerUuid() {
        return uuid(this.entityData.get(BODY));
    }

    public Optional<UUID> getHeadPlayerUuid() {
        return uuid(this.entityData.get(HEAD));
    }

    public void setParentSkins(final UUID body, final UUID head) {
        this.entityData.set(BODY, body == null ? "" : body.toString());
        this.entityData.set(HEAD, head == null ? "" : head.toString());
        // The head owner may have changed, so the next tick re-reads that owner's timestamps.
        this.memoryReady = false;
    }

    private static Optional<UUID> uuid(final String raw) {
        try {
            // A malformed string yields empty instead of throwing, so bad synced or saved data
            // never breaks the getters.
            return raw.isEmpty() ? Optional.empty() : Optional.of(UUID.fromString(raw));
        } catch (final IllegalArgumentException ignored) {
            return Optional.empty();
        }
    }

    @Override
    public boolean removeWhenFarAway(final double distance) {
        return false;
    }
}
