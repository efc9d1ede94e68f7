// Stand-in for Minecraft's Monster: targets the nearest player in reach, walks to its target and hits it.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMonsterAttributes() { return createMobAttributes().add(Attributes.ATTACK_DAMAGE, 3.0); }

    /** Whether it hits its target when close; a creeper swells instead. */
    protected boolean meleeAttacks() { return true; }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        if (getTarget() == null || !getTarget().isAlive()) {
            LivingEntity player = level.getNearestPlayer(this, getAttributeValue(Attributes.FOLLOW_RANGE));
            if (player != null) setTarget(player);
        }
        LivingEntity target = getTarget();
        if (target == null) return;
        getNavigation().moveTo(target, 1.0);
        if (meleeAttacks() && distanceToSqr(target) < 4.0 && tickCount % 20 == 0) doHurtTarget(level, target);
    }
}
