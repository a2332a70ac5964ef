// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
