/*
 * Keeps a process-wide static snapshot of the current climate effects, so code without a
 * ClimateState can read them. update copies values from a ClimateState at most once per distinct
 * tick value, and the getters read the volatile fields.
 */
package com.melvaren.wwcm.climate;

import net.minecraft.world.level.Level;

public final class ClimateEffectsBridge {

    private static volatile float fertilityMultiplier = 1.0F;
    private static volatile boolean droughtActive = false;
    private static volatile boolean rainPeriodActive = false;
    private static volatile int rainPeriodIntensity = 0;
    private static long snapshotTick = -1L;

    private ClimateEffectsBridge() {}

    public static void update(Level level, ClimateState state) {
        // A null level maps to -1, the initial snapshotTick value. An update with a null level
        // before any real tick therefore returns without touching the fields.
        long tick = level == null ? -1L : level.m_46467_();
        if (tick == snapshotTick) {
            return;
        }
        snapshotTick = tick;

        // A null state resets every value to neutral: multiplier 1, no drought, no rain period and
        // intensity 0.
        if (state == null) {
            fertilityMultiplier = 1.0F;
            droughtActive = false;
            rainPeriodActive = false;
            rainPeriodIntensity = 0;
            return;
        }

        fertilityMultiplier = state.getFertilityMultiplier();
        droughtActive = state.isDroughtActive();
        rainPeriodActive = state.isRainPeriodActive();
        // Intensity is the RainPeriodState id, 0..3. RainEffectHandler compares it against 2 and
        // 3.
        rainPeriodIntensity = state.getRainPeriodState().getId();
    }

    public static float getFertilityMultiplier() {
        return fertilityMultiplier;
    }

    public static boolean isDroughtActive() {
        return droughtActive;
    }

    public static boolean isRainPeriodActive() {
        return rainPeriodActive;
    }

    public static int getRainPeriodIntensity() {
        return rainPeriodIntensity;
    }
}
