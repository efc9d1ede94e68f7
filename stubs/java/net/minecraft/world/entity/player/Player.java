// Stand-in for Minecraft's Player: profile, abilities, hunger, inventory, stats, game mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    /** What the player dropped on the ground. */
    public final List<ItemStack> dropped = new ArrayList<>();
    private boolean spectator;

    protected Player(Level level, GameProfile profile) {
        super(EntityTypes.PLAYER, level);
        this.profile = profile;
        setUUID(profile.id());
    }

    public GameProfile getGameProfile() { return profile; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public Inventory getInventory() { return inventory; }
    public boolean isSpectator() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    /**
     * Minecraft checks the invulnerable ability here, not instabuild.
     */
    public boolean canEat(boolean canAlwaysEat) { return canAlwaysEat || abilities.instabuild || foodData.needsFood(); }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    /**
     * Only recorded in dropped, and randomly is ignored, whereas Minecraft spawns an item entity
     * in the world.
     */
    public void drop(ItemStack stack, boolean randomly) { dropped.add(stack); }

    @Override public String toString() { return profile.name(); }
}
