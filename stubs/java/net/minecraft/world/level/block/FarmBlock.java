// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FarmBlock extends Block {
    /** MOISTURE */
    public static final IntegerProperty f_53243_ = new IntegerProperty("moisture", 0, 7);
}
