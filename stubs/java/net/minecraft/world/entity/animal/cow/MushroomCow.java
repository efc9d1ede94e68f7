// Stand-in for Minecraft's MushroomCow: a cow of a red or brown variant; its calves are red.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MushroomCow extends Cow {
    private Variant variant = Variant.RED;

    public MushroomCow(EntityType<? extends MushroomCow> type, Level level) { super(type, level); }

    public Variant getVariant() { return variant; }
    private void setVariant(Variant variant) { this.variant = variant; }

    /**
     * The calf always keeps the default red variant here, whereas Minecraft picks it from the
     * parents' variants.
     */
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityTypes.MOOSHROOM.create(level, EntitySpawnReason.BREEDING); }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putString("Type", variant.name()); }

    @Override
    protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); setVariant(Variant.valueOf(input.getStringOr("Type", "RED"))); }

    public enum Variant { RED, BROWN }
}
