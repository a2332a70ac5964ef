package com.melvaren.wwcm.util;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.biome.Biome;

/**
 * Resolves the display name of a biome from the current lang file.
 */
public final class BiomeNameFormatter {

    public static final String UNKNOWN_KEY = "wwcm.biome.unknown";

    private BiomeNameFormatter() {
    }

    /**
     * Player-facing biome name (e.g. "Plains").
     */
    public static String localized(Holder<Biome> biome) {
        return fromKey(biomeKey(biome));
    }

    /**
     * Raw biome registry key (e.g. "minecraft:plains").
     */
    public static String biomeKey(Holder<Biome> biome) {
        if (biome == null) {
            return UNKNOWN_KEY;
        }
        // A holder without a registry key yields UNKNOWN_KEY instead of null.
        return biome.m_203543_()
                .map(key -> key.m_135782_().toString())
                .orElse(UNKNOWN_KEY);
    }

    /**
     * Resolve a player-facing name from a registry key.
     */
    public static String fromKey(String biomeKey) {
        if (biomeKey == null || biomeKey.isEmpty() || UNKNOWN_KEY.equals(biomeKey)) {
            return Component.m_237115_(UNKNOWN_KEY).getString();
        }
        // For example, "minecraft:plains" becomes "biome.minecraft.plains".
        String translationKey = "biome." + biomeKey.replace(':', '.');
        String localized = Component.m_237115_(translationKey).getString();
        // A result equal to the key itself is treated as no lang entry.
        if (!localized.equals(translationKey)) {
            return localized;
        }
        String[] parts = biomeKey.split(":");
        // The fallback is the bare path, such as "plains". Keys without exactly one colon return
        // the translation key.
        if (parts.length == 2) {
            return parts[1];
        }
        return translationKey;
    }
}
