// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid;
    private Level level;
    private BlockPos position = new BlockPos(0, 64, 0);

    public Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return position;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
}
