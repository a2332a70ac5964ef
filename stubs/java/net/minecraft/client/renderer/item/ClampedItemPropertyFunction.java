// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ClampedItemPropertyFunction {
    float call(ItemStack stack, Level level, Entity entity, int seed);
}
