// Stand-in for Minecraft's Inventory: a player's 36 slots besides the hands.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public List<ItemStack> getItems() { items.removeIf(ItemStack::isEmpty); return items; }

    /** False when no slot is free. */
    public boolean add(ItemStack stack) {
        if (getItems().size() >= 36) return false;
        items.add(stack);
        return true;
    }
}
