// Stand-in for Minecraft's LivingEntity: health, damage, effects, attributes, equipment, item use, combat memory.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Any attribute the entity lacks falls back to the attribute's default here, whereas Minecraft
 * throws for an attribute missing from the type's supplier.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    public float yBodyRot;
    public float yHeadRot;
    public int swingTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.SCALE);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute.value()); }
    public double getAttributeValue(Holder<Attribute> attribute) { AttributeInstance i = getAttribute(attribute); return i == null ? attribute.value().defaultValue() : i.getValue(); }
    @Override public float getScale() { AttributeInstance i = attributes == null ? null : getAttribute(Attributes.SCALE); return i == null ? 1.0F : (float) i.getValue(); }

    public float getHealth() { return health; }
    /**
     * Only the upper bound is clamped here, whereas Minecraft also clamps health below at zero.
     */
    public void setHealth(float health) { this.health = Math.min(health, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    public boolean isBaby() { return false; }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    /** Damage on the server: NeoForge's incoming-damage event may cancel it; the attacker and the victim remember each other. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        health -= event.getAmount();
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        // Zero health discards the entity at once, whereas Minecraft runs its death handling, with
        // drops and the death event, and removes the entity after the death animation.
        if (health <= 0) discard();
        return true;
    }

    @Nullable public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void setLastHurtMob(Entity entity) { if (entity instanceof LivingEntity living) { lastHurtMob = living; lastHurtMobTimestamp = tickCount; } }
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(@Nullable LivingEntity entity) { lastHurtByMob = entity; lastHurtByMobTimestamp = tickCount; }
    public void swing(InteractionHand hand) { swingTime = 6; }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    /**
     * This replaces any existing instance outright and always accepts, whereas Minecraft merges
     * with an existing instance and can refuse the effect.
     */
    public boolean addEffect(MobEffectInstance instance) { effects.put(instance.getEffect().value(), instance); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    /** Starts using the held item for the item's use duration; an item with none is not used. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        int duration = stack.getItem().getUseDuration(stack, this);
        // No use-start event is posted, and a use already in progress is restarted, unlike
        // Minecraft.
        if (stack.isEmpty() || duration <= 0) return;
        useItem = stack;
        useItemRemaining = duration;
    }
    public boolean isUsingItem() { return !useItem.isEmpty() && useItemRemaining > 0; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || !isAlive()) return;
        if (swingTime > 0) swingTime--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) if (!it.next().tick()) it.remove();
        if (isUsingItem() && --useItemRemaining == 0) completeUsingItem();
    }

    private void completeUsingItem() {
        ItemStack used = useItem.copy();
        ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
        // The event's result is ignored and nothing is put back in the hand, whereas Minecraft
        // places the finished item's result in the hand.
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, 0, result));
        useItem = ItemStack.EMPTY;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putDouble("Health", health);
        attributes.forEach((a, i) -> output.putDouble("Attribute." + a.name(), i.getBaseValue()));
        equipment.forEach((slot, stack) -> { if (!stack.isEmpty()) output.store("Equipment." + slot, ItemStack.CODEC, stack); });
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        attributes.forEach((a, i) -> i.setBaseValue(input.getDoubleOr("Attribute." + a.name(), i.getBaseValue())));
        health = (float) input.getDoubleOr("Health", health);
        for (EquipmentSlot slot : EquipmentSlot.values()) input.read("Equipment." + slot, ItemStack.CODEC).ifPresent(stack -> setItemSlot(slot, stack));
    }
}
