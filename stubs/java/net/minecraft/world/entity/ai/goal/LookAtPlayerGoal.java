// Stand-in for Minecraft's LookAtPlayerGoal: looks at the nearest entity of a kind within range.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) { this.mob = mob; this.lookAtType = lookAtType; this.range = range; }

    /**
     * This runs every tick with no start chance or look timer, unlike Minecraft's goal.
     */
    @Override
    public void tick() {
        if (!(mob.level() instanceof ServerLevel level)) return;
        level.getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(range), e -> e != mob).stream()
                .min(Comparator.comparingDouble(mob::distanceToSqr)).ifPresent(e -> mob.getLookControl().setLookAt(e, 10.0F, 10.0F));
    }
}
