// Stand-in for Minecraft's Mob: target, goals, look/move controls, navigation, server AI step, melee, persistence, saving.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    /** Mobs that stand at most this far away (squared) despawn when the host clears far mobs. */
    private static final double DESPAWN_DISTANCE_SQR = Math.pow(128.0, 2);
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl<?> moveControl;
    private final LookControl lookControl;
    private final PathNavigation navigation;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.moveControl = new MoveControl<>(this);
        this.lookControl = new LookControl(this);
        this.navigation = new PathNavigation(this);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_DAMAGE); }

    protected void registerGoals() {}

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); }

    @Nullable public LivingEntity getTarget() { return target; }

    /** NeoForge's change-target event may cancel the new target or replace it. */
    public void setTarget(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) this.target = event.getNewAboutToBeSetTarget();
    }

    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public MoveControl<?> getMoveControl() { return moveControl; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    /**
     * Minecraft's Mob returns true here at any distance and does the 128-block test in its despawn
     * check, whereas this stub does the test itself and ignores persistence.
     */
    public boolean removeWhenFarAway(double distanceSqr) { return distanceSqr > DESPAWN_DISTANCE_SQR; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && isAlive()) {
            goalSelector.tick();
            targetSelector.tick();
            navigation.tick();
            moveControl.tick();
            lookControl.tick();
            customServerAiStep((ServerLevel) level());
        }
    }

    protected void customServerAiStep(ServerLevel level) {}

    /** A melee hit with the mob's attack damage. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only the attack-damage attribute counts here, whereas Minecraft also adds the held
        // weapon's damage, knockback and enchantment effects.
        boolean hurt = target instanceof LivingEntity living && living.hurtServer(level, new DamageSource("mob", this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hurt) setLastHurtMob(target);
        return hurt;
    }

    /** A player's right-click on the mob that no event handler took. */
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
    }
}
