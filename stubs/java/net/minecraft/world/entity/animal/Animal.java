// Stand-in for Minecraft's Animal: falls in love when fed its food and breeds with a partner of its kind in love.
package net.minecraft.world.entity.animal;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);

    public boolean canFallInLove() { return inLove <= 0; }
    /**
     * The player is ignored here, whereas Minecraft records it as the cause of the love.
     */
    public void setInLove(@Nullable Player player) { inLove = 600; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack)) return super.mobInteract(player, hand);
        if (getAge() == 0 && canFallInLove()) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            setInLove(player);
            return InteractionResult.SUCCESS;
        }
        if (isBaby()) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            ageUp(getSpeedUpSecondsWhenFeeding(-getAge()), true);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Love runs out; an adult in love walks to the nearest partner in love and breeds within 3 blocks. */
    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        if (inLove > 0) inLove--;
        if (!isInLove() || getAge() != 0) return;
        Animal mate = level.getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8.0), this::canMate).stream()
                .min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        if (mate == null) return;
        getNavigation().moveTo(mate, 1.0);
        if (distanceToSqr(mate) >= 9.0) return;
        // Breeding happens as soon as the partner is within 3 blocks, without the baby-spawn event
        // or the experience that Minecraft gives when animals breed.
        AgeableMob baby = getBreedOffspring(level, mate);
        if (baby == null) return;
        baby.setAge(-24000);
        baby.snapTo(getX(), getY(), getZ(), 0.0F, 0.0F);
        level.addFreshEntity(baby);
        setAge(6000);
        mate.setAge(6000);
        resetLove();
        mate.resetLove();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("InLove", inLove); }

    @Override
    protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); inLove = input.getIntOr("InLove", 0); }
}
