// Stand-in for Minecraft's Creeper: swells while its target is within 3 blocks and explodes when fully swollen.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final int MAX_SWELL = 30;
    private int swell;
    private int swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public void setSwellDir(int dir) { this.swellDir = dir; }

    @Override protected boolean meleeAttacks() { return false; }

    @Override
    public void tick() {
        if (isAlive() && !level().isClientSide()) {
            swell = Math.max(0, swell + swellDir);
            if (swell >= MAX_SWELL) {
                swell = MAX_SWELL;
                explodeCreeper();
            }
        }
        super.tick();
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        LivingEntity target = getTarget();
        setSwellDir(target != null && target.isAlive() && distanceToSqr(target) < 9.0 ? 1 : -1);
    }

    /** Hurts every living entity within 3 blocks and removes the creeper. */
    private void explodeCreeper() {
        if (!(level() instanceof ServerLevel level)) return;
        for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3.0), e -> e != this)) {
            // Each victim takes a fixed 12 damage whatever its distance, whereas a Minecraft
            // explosion scales damage with distance and also breaks blocks.
            victim.hurtServer(level, new DamageSource("explosion", this), 12.0F);
        }
        discard();
    }
}
