/*
 * Mirrors the calendar month onto Serene Seasons by setting its season cycle ticks to the matching
 * sub-season. Calls must go in order: detect sets the detected flag, initialize(level) sets the
 * initialized flag only after detection and a successful lookup of the season saved data, and
 * syncSeason does nothing and returns false until both flags are true. syncSeason maps the month
 * through the hemisphere to a sub-season, turns that into a tick count and writes it only when it
 * differs from the stored value. The three flags are per-instance state shared by these methods.
 */
package com.melvaren.wwcm.seasons;

import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.world.HemisphereContext;

import net.minecraft.server.level.ServerLevel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import sereneseasons.api.season.Season;
import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;
import sereneseasons.season.SeasonTime;

/**
 * Bridge to Serene Seasons mod (optional).
 *
 * <p>Only syncs season when the Serene Seasons classes are present.
 */
public class SereneSeasonsBridge {

    private static final Logger LOGGER = LogManager.getLogger();

    private boolean detected = false;
    private boolean initialized = false;
    /**
     * Set by a failed sync and cleared by the next successful one, so a run of failures logs one
     * warning instead of one per call.
     */
    private boolean lastSyncFailed = false;

    /**
     * Detect if Serene Seasons mod is present.
     *
     * @return True if Serene Seasons classes are available
     */
    public boolean detect() {
        try {
            // Both classes are looked up by binary name, the nested SubSeason written with $; if
            // either is missing, detected stays false.
            Class.forName("sereneseasons.season.SeasonHandler");
            Class.forName("sereneseasons.api.season.Season$SubSeason");
            detected = true;
            LOGGER.info("Serene Seasons API found, integration enabled");
            return true;
        } catch (ClassNotFoundException e) {
            detected = false;
            LOGGER.info("Serene Seasons not found, using built-in season system");
            return false;
        }
    }

    /**
     * Initialize the bridge.
     *
     * @param level The server level
     * @return True if initialized successfully
     */
    public boolean initialize(ServerLevel level) {
        // Without detection the Serene Seasons classes used below may be absent, so no lookup is
        // tried.
        if (!detected) {
            return false;
        }

        try {
            SeasonHandler.getSeasonSavedData(level); // Verifies the season data is reachable
            initialized = true;
            LOGGER.info("Serene Seasons bridge initialized");
            return true;
        } catch (Exception e) {
            LOGGER.warn("Failed to initialize Serene Seasons bridge", e);
            initialized = false;
            return false;
        }
    }

    /**
     * Sync WWCM's season to Serene Seasons cycle ticks.
     *
     * @param level           The server level
     * @param calendarManager The WWCM calendar manager
     * @return True if sync was successful
     */
    public boolean syncSeason(ServerLevel level, CalendarManager calendarManager) {
        if (!detected || !initialized) {
            return false;
        }

        try {
            CalendarDate date = calendarManager.getCurrentDate();
            boolean southern = HemisphereContext.isSouthern(level);
            // Only the month chooses the sub-season; the day within the month plays no part.
            Season.SubSeason targetSubSeason = getSubSeason(date.getMonth(), southern);
            if (targetSubSeason == null) {
                return false;
            }

            SeasonSavedData savedData = SeasonHandler.getSeasonSavedData(level);
            int subSeasonDuration = SeasonTime.ZERO.getSubSeasonDuration();
            // For example, a sub-season with ordinal 4 and a duration D gives 4 × D ticks; every
            // day of one month yields the same value, so repeated syncs within a month land on one
            // tick count.
            int targetTicks = targetSubSeason.ordinal() * subSeasonDuration;
            // Writing only on change keeps repeated syncs from calling m_77762_ and sending a
            // season update each time.
            if (savedData.seasonCycleTicks != targetTicks) {
                savedData.seasonCycleTicks = targetTicks;
                savedData.m_77762_();
                SeasonHandler.sendSeasonUpdate(level);
                LOGGER.info("Synced Serene Seasons to {} ({}) for WWCM {}", targetSubSeason, date.getMonth(), date);
            }

            lastSyncFailed = false;
            return true;

        } catch (Throwable e) {
            if (!lastSyncFailed) {
                LOGGER.warn("Failed to sync season with Serene Seasons", e);
                lastSyncFailed = true;
            }
            return false;
        }
    }

    /**
     * The table is written for the southern hemisphere; northern months are first shifted by six,
     * so northern July becomes January and gives MID_SUMMER, while southern July gives MID_WINTER.
     */
    private Season.SubSeason getSubSeason(Month month, boolean southern) {
        Month effectiveMonth = southern ? month : oppositeMonth(month);
        switch (effectiveMonth) {
            case JANUARY:
                return Season.SubSeason.MID_SUMMER;
            case FEBRUARY:
                return Season.SubSeason.LATE_SUMMER;
            case MARCH:
                return Season.SubSeason.EARLY_AUTUMN;
            case APRIL:
                return Season.SubSeason.MID_AUTUMN;
            case MAY:
                return Season.SubSeason.LATE_AUTUMN;
            case JUNE:
                return Season.SubSeason.EARLY_WINTER;
            case JULY:
                return Season.SubSeason.MID_WINTER;
            case AUGUST:
                return Season.SubSeason.LATE_WINTER;
            case SEPTEMBER:
                return Season.SubSeason.EARLY_SPRING;
            case OCTOBER:
                return Season.SubSeason.MID_SPRING;
            case NOVEMBER:
                return Season.SubSeason.LATE_SPRING;
            case DECEMBER:
                return Season.SubSeason.EARLY_SUMMER;
            default:
                // Every one of the twelve Month constants is handled above; this is reached only
                // if the Month seen at runtime has another constant, and syncSeason turns the
                // error into false.
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Shifts by six months in either direction, so applying it twice returns the starting month.
     */
    private static Month oppositeMonth(Month northern) {
        switch (northern) {
            case JANUARY:
                return Month.JULY;
            case FEBRUARY:
                return Month.AUGUST;
            case MARCH:
                return Month.SEPTEMBER;
            case APRIL:
                return Month.OCTOBER;
            case MAY:
                return Month.NOVEMBER;
            case JUNE:
                return Month.DECEMBER;
            case JULY:
                return Month.JANUARY;
            case AUGUST:
                return Month.FEBRUARY;
            case SEPTEMBER:
                return Month.MARCH;
            case OCTOBER:
                return Month.APRIL;
            case NOVEMBER:
                return Month.MAY;
            case DECEMBER:
                return Month.JUNE;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    public boolean isDetected() {
        return detected;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
