// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type {
        KEYSYM
    }
}
