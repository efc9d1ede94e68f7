// Stand-in for Minecraft's DefaultAttributes: each living entity type's attributes; mods add theirs through EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

/**
 * Covers only eleven entity types, and its public put lets any caller add or replace a supplier at
 * any time; Minecraft's own table is fixed once built, and modded types get theirs through the
 * event alone.
 */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityTypes.SHEEP, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 8.0).add(Attributes.MOVEMENT_SPEED, 0.23));
        put(EntityTypes.COW, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.2));
        put(EntityTypes.MOOSHROOM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.2));
        put(EntityTypes.PIG, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.25));
        put(EntityTypes.BEE, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3));
        put(EntityTypes.VILLAGER, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5));
        put(EntityTypes.WITHER_SKELETON, AbstractSkeleton.createAttributes().add(Attributes.ATTACK_DAMAGE, 4.0));
        put(EntityTypes.CREEPER, Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25));
        put(EntityTypes.SLIME, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.3));
        put(EntityTypes.MAGMA_CUBE, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.3));
        put(EntityTypes.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1));
    }

    private static void put(EntityType<?> type, AttributeSupplier.Builder builder) { SUPPLIERS.put(type, builder.build()); }

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for " + type);
        return supplier;
    }

    private DefaultAttributes() {}
}
