// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.network;

/** The link to a client; this host has one client, in the same process. */
public class Connection {
}
