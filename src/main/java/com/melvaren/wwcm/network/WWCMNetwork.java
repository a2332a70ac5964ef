/*
 * Creates the mod's single network channel and binds the two sync packets to it by discriminator.
 * register must run before anything uses CHANNEL, which stays null until then.
 */
package com.melvaren.wwcm.network;

import com.melvaren.wwcm.WWCMMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Registers and manages the network channel for server-client communication.
 */
public class WWCMNetwork {

    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel CHANNEL;

    /**
     * Registers the network channel.
     */
    public static void register() {
        // Both acceptance predicates compare against the same version string, so a peer reporting
        // any other version is rejected; the channel must exist before the registerMessage calls
        // below, whose discriminators 0 and 1 must stay distinct.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("wwcm", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Register calendar sync packet
        CHANNEL.registerMessage(
                0,
                CalendarSyncPacket.class,
                CalendarSyncPacket::encode,
                CalendarSyncPacket::decode,
                CalendarSyncPacket::handle
        );

        // Register biome climate packet
        CHANNEL.registerMessage(
                1,
                BiomeClimatePacket.class,
                BiomeClimatePacket::encode,
                BiomeClimatePacket::decode,
                BiomeClimatePacket::handle
        );

        WWCMMod.LOGGER.info("WWCM network channel registered");
    }
}
