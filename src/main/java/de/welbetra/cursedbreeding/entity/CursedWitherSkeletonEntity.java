/*
 * Wither skeleton variant that always reports itself as a baby and calls
 * FaceData.setWitherBaby(this, true) when constructed, so every instance carries that flag from
 * creation. Its attributes come from the base skeleton attribute set.
 */
package de.welbetra.cursedbreeding.entity;

import de.welbetra.cursedbreeding.FaceData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.level.Level;

public final class CursedWitherSkeletonEntity extends WitherSkeleton {
    public CursedWitherSkeletonEntity(final EntityType<? extends CursedWitherSkeletonEntity> type, final Level level) {
        super(type, level);
        FaceData.setWitherBaby(this, true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractSkeleton.createAttributes();
    }

    @Override public boolean isBaby() { return true; }
}
