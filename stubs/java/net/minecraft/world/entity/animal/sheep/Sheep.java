// Stand-in for Minecraft's Sheep: an animal fed wheat.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    /**
     * Unlike Minecraft, the lamb here takes no wool colour from its parents.
     */
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityTypes.SHEEP.create(level, EntitySpawnReason.BREEDING); }
}
