// Stand-in for Minecraft's SimpleContainer: a few item slots.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final int size;
    private final List<ItemStack> items = new ArrayList<>();

    public SimpleContainer(int size) { this.size = size; }

    public List<ItemStack> getItems() { items.removeIf(ItemStack::isEmpty); return items; }

    /** Adds the stack to a stack of the same item or a free slot; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        for (ItemStack held : getItems()) if (held.is(stack.getItem())) { held.grow(stack.getCount()); return ItemStack.EMPTY; }
        if (items.size() >= size) return stack;
        items.add(stack.copy());
        return ItemStack.EMPTY;
    }
}
