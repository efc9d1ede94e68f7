// Stand-in for Minecraft's ItemModelResolver: fills an item render state from a held stack.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, LivingEntity entity) {
        state.item = stack.isEmpty() ? null : stack.getItem();
    }
}
