// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;

public class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.of(new ResourceLocation("minecraft", "overworld"));

    /** isClientSide */
    public final boolean f_46443_;
    /** rainLevel */
    public float f_46440_;
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    private final Holder<Biome> defaultBiome;
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();

    public Level(boolean clientSide, Holder<Biome> defaultBiome) {
        this.f_46443_ = clientSide;
        this.defaultBiome = defaultBiome;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    /** isRaining */
    public boolean m_46471_() {
        return raining;
    }

    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) {
        // Biomes are looked up by exact position, with one fixed fallback, while the game keeps
        // biomes per 4×4×4 cell, so nearby positions share one.
        return biomes.getOrDefault(pos, defaultBiome);
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(pos, biome);
    }

    /** getServer: none on a client level */
    public MinecraftServer m_7654_() {
        return null;
    }
}
