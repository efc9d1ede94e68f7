// Stand-in for Minecraft's ItemStackRenderState: the item to draw in a hand, or nothing.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

public class ItemStackRenderState {
    @Nullable public Item item;

    public boolean isEmpty() {
        return item == null;
    }

    public void clear() {
        item = null;
    }
}
