/*
 * Carries four translation keys from server to client and hands them to the client calendar HUD.
 * The channel calls encode on the sender, then decode and handle on the receiver. decode must read
 * the strings in the exact order encode writes them: temperature, humidity, condition, biome.
 */
package com.melvaren.wwcm.network;

import com.melvaren.wwcm.hud.CalendarHUD;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client packet carrying the translation keys of the biome's
 * temperature, humidity, condition, and biome name.
 */
public class BiomeClimatePacket {

    private final String temperatureKey;
    private final String humidityKey;
    private final String conditionKey;
    private final String biomeKey;

    public BiomeClimatePacket(String temperatureKey, String humidityKey,
                               String conditionKey, String biomeKey) {
        this.temperatureKey = temperatureKey;
        this.humidityKey = humidityKey;
        this.conditionKey = conditionKey;
        this.biomeKey = biomeKey;
    }

    public static void encode(BiomeClimatePacket packet, FriendlyByteBuf buffer) {
        // This write order is the wire format; reordering only one side swaps which key lands in
        // which field.
        buffer.m_130070_(packet.temperatureKey);
        buffer.m_130070_(packet.humidityKey);
        buffer.m_130070_(packet.conditionKey);
        buffer.m_130070_(packet.biomeKey);
    }

    public static BiomeClimatePacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the four reads fill the constructor
        // parameters in the order encode wrote them.
        return new BiomeClimatePacket(
                buffer.m_130277_(),
                buffer.m_130277_(),
                buffer.m_130277_(),
                buffer.m_130277_()
        );
    }

    public static void handle(BiomeClimatePacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The HUD update is queued through enqueueWork and gated by DistExecutor to the client
        // distribution, while the packet is marked handled right away rather than after the queued
        // work.
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                CalendarHUD.getInstance().updateBiomeClimate(
                        packet.temperatureKey,
                        packet.humidityKey,
                        packet.conditionKey,
                        packet.biomeKey
                );
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
