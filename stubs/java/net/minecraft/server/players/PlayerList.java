// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** broadcastSystemMessage: every player's chat shows it */
    public void m_240416_(Component message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}
