// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
