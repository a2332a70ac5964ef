/*
 * Pushes the overworld toward rain while a rain period is active, reading the ClimateEffectsBridge
 * snapshot, so it reflects whatever the last bridge update stored. If m_46471_ is already true,
 * intensity 2 or more raises f_46440_ to at least 0.6. Otherwise, at most once every 300 ticks, it
 * rolls a chance based on intensity and may call m_8606_ with a random duration.
 */
package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.config.WWCMConfig;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;

public final class RainEffectHandler {

    private static final Random RANDOM = new Random();
    private static final long CHECK_INTERVAL = 300;

    private long lastCheckTick = 0;

    public void tick(ServerLevel overworld) {
        if (!WWCMConfig.isRainEffectEnabled()) {
            return;
        }

        if (!ClimateEffectsBridge.isRainPeriodActive()) {
            return;
        }

        int intensity = ClimateEffectsBridge.getRainPeriodIntensity();

        // The method returns early when m_7654_ is null or the list from m_11314_ is empty, so
        // nothing happens without that list having entries.
        if (overworld.m_7654_() == null || overworld.m_7654_().m_6846_().m_11314_().isEmpty()) {
            return;
        }

        if (overworld.m_46471_()) {
            if (intensity >= 2) {
                overworld.f_46440_ = Math.max(overworld.f_46440_, 0.6F);
            }
            return;
        }

        long tick = overworld.m_46467_();
        // lastCheckTick starts at 0 and belongs to each instance, so the first roll needs a tick
        // value of 300 or more.
        if (tick - lastCheckTick < CHECK_INTERVAL) {
            return;
        }
        lastCheckTick = tick;

        // Intensity 3 always forces rain, intensity 2 forces it with a 70% chance, and any other
        // intensity with a 40% chance.
        boolean forceRain;
        if (intensity >= 3) {
            forceRain = true;
        } else if (intensity == 2) {
            forceRain = RANDOM.nextInt(100) < 70;
        } else {
            forceRain = RANDOM.nextInt(100) < 40;
        }

        if (forceRain && !overworld.m_46471_()) {
            // rainTime ranges from 400 to 999. The last argument is true only at intensity 3.
            int rainTime = 400 + RANDOM.nextInt(600);
            overworld.m_8606_(0, rainTime, true, intensity >= 3);
        }
    }
}
