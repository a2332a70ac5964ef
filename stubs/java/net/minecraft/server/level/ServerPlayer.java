// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(UUID uuid, ServerLevel level, Connection connection) {
        super(uuid, level);
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
