// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public void addLevel(ResourceKey<Level> key, ServerLevel level) {
        levels.put(key, level);
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** One server tick: the counter and every level's time move on. */
    public void tickServer() {
        tickCount++;
        levels.values().forEach(ServerLevel::tickTime);
    }
}
