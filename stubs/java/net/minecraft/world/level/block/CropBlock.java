// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.level.block;

public class CropBlock extends Block {
}
