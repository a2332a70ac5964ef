// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.server.level;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A server level with its time, weather, biomes, block states and saved data. Weather changes are
 * printed as they happen.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private int clearTime;
    private int rainTime;

    public ServerLevel(MinecraftServer server, File worldFolder, Holder<Biome> defaultBiome) {
        super(false, defaultBiome);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldFolder, "data"));
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** setWeatherParameters */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        // Rain strength jumps straight to 1 or 0 here, while the game eases it a step each tick.
        this.f_46440_ = raining ? 1.0F : 0.0F;
        System.out.println(raining
                ? "[weather] rain on for " + rainTime + " ticks, thunder " + (thundering ? "on" : "off")
                : "[weather] rain off, thunder off, clear for " + clearTime + " ticks");
    }

    /** One game tick: time moves on and a rain whose time ran out stops. */
    public void tickTime() {
        gameTime++;
        dayTime++;
        if (clearTime > 0) clearTime--;
        if (raining && --rainTime <= 0) {
            raining = false;
            f_46440_ = 0.0F;
            System.out.println("[weather] rain stopped");
        }
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true always comes back, while the game returns false for an
        // unchanged state.
        blocks.put(pos, state);
        return true;
    }

    /**
     * A position that was never set gives null here, where the game gives air.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    public CompoundTag saveTime() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("GameTime", gameTime);
        tag.putLong("DayTime", dayTime);
        return tag;
    }

    public void loadTime(CompoundTag tag) {
        gameTime = tag.getLong("GameTime");
        dayTime = tag.getLong("DayTime");
    }
}
