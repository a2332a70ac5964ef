package com.melvaren.wwcm.world;

import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.server.level.ServerLevel;

public final class HemisphereContext {
    /**
     * Holds "SOUTHERN", "NORTHERN" or null. It is volatile so a choice set on one thread is seen
     * by the thread that later applies it.
     */
    private static volatile String pendingChoice = null;

    private HemisphereContext() {}

    public static void setPendingChoice(boolean southern) {
        pendingChoice = southern ? "SOUTHERN" : "NORTHERN";
    }

    public static void clearPendingChoice() {
        pendingChoice = null;
    }

    public static String getHemisphere(ServerLevel level) {
        // Without a usable level, the config value is returned and any pending choice stays
        // queued.
        if (level == null || level.m_7654_() == null) {
            return WWCMConfig.getHemisphere();
        }
        // The overworld's data holds the choice, so every dimension reads the same hemisphere.
        HemisphereSavedData data = HemisphereSavedData.get(level.m_7654_().m_129880_(ServerLevel.f_46428_));
        // A pending choice is written to the saved data once, then cleared
        if (pendingChoice != null) {
            data.setSouthern("SOUTHERN".equals(pendingChoice));
            clearPendingChoice();
        }
        return data.getHemisphere();
    }

    public static boolean isSouthern(ServerLevel level) {
        return "SOUTHERN".equalsIgnoreCase(getHemisphere(level));
    }
}
