// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    public ClientLevel(Holder<Biome> defaultBiome) {
        super(true, defaultBiome);
    }
}
