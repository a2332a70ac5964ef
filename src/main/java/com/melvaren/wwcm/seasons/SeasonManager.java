package com.melvaren.wwcm.seasons;

import com.melvaren.wwcm.WWCMMod;
import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.calendar.Season;
import com.melvaren.wwcm.calendar.SeasonPhase;
import com.melvaren.wwcm.world.HemisphereContext;

import net.minecraft.server.level.ServerLevel;

/**
 * Main season manager for WWCM.
 *
 * <p>Determines the current season based on WWCM's calendar system.
 * Optionally syncs with Serene Seasons when that mod is detected.
 */
public class SeasonManager {

    /**
     * The bridge is shared through getSereneSeasonsBridge(), so its detect and initialize state is
     * the same one that syncToSereneSeasons checks.
     */
    private final SereneSeasonsBridge sereneSeasonsBridge;
    private boolean sereneSeasonsDetected;

    public SeasonManager() {
        this.sereneSeasonsBridge = new SereneSeasonsBridge();
        this.sereneSeasonsDetected = false;
    }

    /**
     * Initialize the season system. Detects Serene Seasons if available.
     */
    public void initialize() {
        // Only detect() runs here. The bridge's initialize(level) must be called separately, or
        // syncToSereneSeasons keeps returning false.
        this.sereneSeasonsDetected = sereneSeasonsBridge.detect();
        if (sereneSeasonsDetected) {
            WWCMMod.LOGGER.info("Serene Seasons detected, enabling integration");
        } else {
            WWCMMod.LOGGER.info("Serene Seasons not found, using built-in season system");
        }
    }

    /**
     * Get the current season based on WWCM's calendar and hemisphere context.
     *
     * @param level The server level
     * @return The current Season
     */
    public Season getCurrentSeason(ServerLevel level) {
        // The season depends on both the level's calendar date and its hemisphere, so two levels
        // on the same date can differ.
        return CalendarManager.get(level).getCurrentDate().getSeason(HemisphereContext.isSouthern(level));
    }

    /**
     * Get the current season phase based on WWCM's calendar and hemisphere context.
     *
     * @param level The server level
     * @return The current SeasonPhase
     */
    public SeasonPhase getCurrentSeasonPhase(ServerLevel level) {
        return CalendarManager.get(level).getCurrentDate().getSeasonPhase(HemisphereContext.isSouthern(level));
    }

    /**
     * Check if Serene Seasons mod is detected.
     *
     * @return True if Serene Seasons is available
     */
    public boolean isSereneSeasonsDetected() {
        return sereneSeasonsDetected;
    }

    /**
     * Sync the current season with Serene Seasons if detected and the bridge is initialized.
     *
     * @param level The server level
     * @return True if sync was successful
     */
    public boolean syncToSereneSeasons(ServerLevel level) {
        // Both checks are needed: detection alone does not mean the saved season data was
        // reachable. When integration is off this returns false rather than throwing.
        if (!sereneSeasonsDetected || !sereneSeasonsBridge.isInitialized()) {
            return false;
        }

        // The bridge writes only when the target differs, so repeated calls on an unchanged date
        // make no further writes or updates.
        return sereneSeasonsBridge.syncSeason(level, CalendarManager.get(level));
    }

    /**
     * Get the bridge instance.
     *
     * @return SereneSeasonsBridge instance
     */
    public SereneSeasonsBridge getSereneSeasonsBridge() {
        return sereneSeasonsBridge;
    }
}
