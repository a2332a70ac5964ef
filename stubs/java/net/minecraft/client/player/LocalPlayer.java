// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid, ClientLevel level) {
        super(uuid, level);
    }
}
