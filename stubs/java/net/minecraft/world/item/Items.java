// Stand-in for Minecraft's Items: the items the mod and its jobs use, by name.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.food.FoodProperties;

/**
 * Items live only in this private name map, not in Minecraft's item registry.
 */
public final class Items {
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    public static final Item AIR = item("air");
    public static final Item WHEAT = item("wheat");
    public static final Item COAL = item("coal");
    public static final Item EGG = item("egg");
    public static final Item BREAD = food("bread", 5, 6.0F);
    public static final Item CARROT = food("carrot", 3, 3.6F);
    public static final Item POTATO = food("potato", 1, 0.6F);
    public static final Item BEETROOT = food("beetroot", 1, 1.2F);
    public static final Item RED_MUSHROOM = item("red_mushroom");
    public static final Item BROWN_MUSHROOM = item("brown_mushroom");
    public static final Item SLIME_BALL = item("slime_ball");
    public static final Item MAGMA_CREAM = item("magma_cream");
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item STONE_SWORD = item("stone_sword");
    public static final Item STICK = item("stick");
    /**
     * Here honey is eaten like any food; Minecraft's honey bottle is drunk, takes 40 ticks and
     * leaves a glass bottle.
     */
    public static final Item HONEY_BOTTLE = food("honey_bottle", 6, 1.2F);
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item DANDELION = item("dandelion");

    private static Item item(String name) { return register(new Item(name, null)); }
    private static Item food(String name, int nutrition, float saturation) { return register(new Item(name, new FoodProperties(nutrition, saturation, false))); }
    private static Item register(Item item) { BY_NAME.put(item.getName(), item); return item; }

    /** The item of that name, or null. */
    public static Item byName(String name) { return BY_NAME.get(name.replace("minecraft:", "")); }

    private Items() {}
}
