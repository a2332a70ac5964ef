// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
}
