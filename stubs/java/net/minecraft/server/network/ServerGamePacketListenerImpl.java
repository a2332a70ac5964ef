// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    /** connection */
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(Connection connection) {
        this.f_9742_ = connection;
    }
}
