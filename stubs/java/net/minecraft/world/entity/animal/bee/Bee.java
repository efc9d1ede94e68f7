// Stand-in for Minecraft's Bee: an animal fed flowers.
package net.minecraft.world.entity.animal.bee;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }

    /**
     * Only dandelions count here, whereas Minecraft's Bee accepts every flower in its food tag.
     */
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.DANDELION); }
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityTypes.BEE.create(level, EntitySpawnReason.BREEDING); }
}
