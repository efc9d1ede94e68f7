// Stand-in for Minecraft's ItemStack: an item, a count and its enchantments.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** Saves the item's name, count and enchantment levels. */
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", stack.getItem().getName());
        tag.putInt("count", stack.getCount());
        stack.enchantments.forEach((e, level) -> tag.putInt("enchantment." + e.name(), level));
        return tag;
    }, raw -> {
        CompoundTag tag = (CompoundTag) raw;
        ItemStack stack = new ItemStack(Items.byName(tag.getString("id").orElseThrow()), tag.getInt("count").orElse(1));
        for (String key : tag.keySet()) if (key.startsWith("enchantment.")) stack.enchantments.put(new Enchantment(key.substring(12)), tag.getInt(key).orElseThrow());
        return stack;
    });
    private final Item item;
    private int count;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }
    public void grow(int amount) { count += amount; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return type == DataComponents.FOOD ? (T) item.food : null; }

    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment.value(), level); }
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment.value(), 0); }

    /**
     * An empty stack is copied as a new stack here, whereas Minecraft returns EMPTY.
     */
    public ItemStack copy() { ItemStack copy = new ItemStack(item, count); copy.enchantments.putAll(enchantments); return copy; }

    @Override public String toString() { return getCount() + " " + getItem() + (enchantments.isEmpty() ? "" : " " + enchantments); }
}
