/*
 * Each update, at most once per CHECK_INTERVAL ticks, reads the drought flag and rain-period
 * intensity from ClimateEffectsBridge and pushes the level's weather toward them. A drought clears
 * weather and wins over rain; otherwise a positive intensity rolls a rain event, stores it as the
 * current event and, when m_46471_ is false, starts weather with a thunder flag for thunderstorms.
 * The rain effect switch stops all of this, the rain periods switch only the rain branch.
 */
package com.melvaren.wwcm.weather;

import com.melvaren.wwcm.WWCMMod;
import com.melvaren.wwcm.climate.ClimateEffectsBridge;
import com.melvaren.wwcm.config.WWCMConfig;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;

/**
 * Drives vanilla rain and thunder from climate rain periods and droughts.
 */
public class WeatherManager {

    private static final long CHECK_INTERVAL = 400;
    /**
     * One unseeded generator is shared by every instance and every roll.
     */
    private static final Random RANDOM = new Random();

    private WeatherEvent currentEvent = WeatherEvent.NONE;
    private int eventTicksRemaining = 0;
    private long lastCheckTick = 0;

    public WeatherManager() {
    }

    public void update(ServerLevel level) {
        if (!WWCMConfig.isRainEffectEnabled()) {
            return;
        }
        // Returning here leaves lastCheckTick untouched, so the check runs on the first call after
        // this condition passes.
        if (level.m_7654_() == null || level.m_7654_().m_6846_().m_11314_().isEmpty()) {
            return;
        }

        long currentTick = level.m_46467_();
        // With lastCheckTick starting at 0, nothing happens until the tick value reaches 400;
        // after that, a check at 1000 blocks calls until 1400.
        if (currentTick - lastCheckTick < CHECK_INTERVAL) {
            return;
        }
        lastCheckTick = currentTick;

        boolean drought = ClimateEffectsBridge.isDroughtActive();
        int rainIntensity = ClimateEffectsBridge.getRainPeriodIntensity();

        // This runs before the rain-periods switch is read, so droughts clear weather even with
        // rain periods turned off.
        if (drought) {
            clearWeather(level);
            return;
        }

        if (!WWCMConfig.isRainPeriodsEnabled()) {
            return;
        }

        if (rainIntensity > 0) {
            WeatherEvent picked = pickRainEvent(rainIntensity);
            if (picked != currentEvent) {
                WWCMMod.LOGGER.info("[WWCM-WEATHER] Rain event {} (intensity={})", picked, rainIntensity);
                startEvent(picked);
            }
            // A roll of NONE starts no weather here, and since each check rerolls, the event can
            // change every interval.
            if (currentEvent != WeatherEvent.NONE && !level.m_46471_()) {
                int rainTime = 600 + RANDOM.nextInt(900);
                boolean thunder = currentEvent == WeatherEvent.THUNDERSTORM;
                level.m_8606_(0, rainTime, true, thunder);
            }
        }
    }

    /**
     * Odds from one roll of 0 to 99: intensity 3 or more gives 55% thunderstorm and 45% heavy
     * rain; intensity 2 gives 30% thunderstorm, 40% heavy, 30% moderate; any other positive value
     * gives 15% moderate, 35% light and 50% NONE.
     */
    private WeatherEvent pickRainEvent(int intensity) {
        int roll = RANDOM.nextInt(100);
        if (intensity >= 3) {
            return roll < 55 ? WeatherEvent.THUNDERSTORM : WeatherEvent.HEAVY_RAIN;
        }
        if (intensity == 2) {
            if (roll < 30) {
                return WeatherEvent.THUNDERSTORM;
            }
            if (roll < 70) {
                return WeatherEvent.HEAVY_RAIN;
            }
            return WeatherEvent.MODERATE_RAIN;
        }
        if (roll < 15) {
            return WeatherEvent.MODERATE_RAIN;
        }
        if (roll < 50) {
            return WeatherEvent.LIGHT_RAIN;
        }
        return WeatherEvent.NONE;
    }

    private void startEvent(WeatherEvent event) {
        if (event == WeatherEvent.NONE) {
            currentEvent = WeatherEvent.NONE;
            eventTicksRemaining = 0;
            return;
        }
        currentEvent = event;
        eventTicksRemaining = 800 + RANDOM.nextInt(800);
    }

    private void clearWeather(ServerLevel level) {
        currentEvent = WeatherEvent.NONE;
        eventTicksRemaining = 0;
        // When m_46471_ is false only the stored event is reset and the level is left as it is.
        if (level.m_46471_()) {
            level.m_8606_(12000, 0, false, false);
        }
    }

    public WeatherEvent getCurrentEvent() {
        return currentEvent;
    }

    public boolean isActive() {
        return currentEvent != WeatherEvent.NONE;
    }
}
