/*
 * Persists, per level under the name wwcm_notifications, the last season id, year, day of year,
 * drought id and rain id that NotificationManager has acted on. get returns the stored instance,
 * load rebuilds one from a tag, and m_7176_ writes the same five keys back.
 */
package com.melvaren.wwcm.notification;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks the last-seen state of various calendar/climate elements per level.
 * Used by {@link NotificationManager} to detect state changes and broadcast notifications.
 */
public class NotificationState extends SavedData {

    private static final String DATA_NAME = "wwcm_notifications";

    /**
     * -1 means nothing seen yet; NotificationManager records the first value for these three
     * fields without broadcasting.
     */
    private int lastSeasonId = -1;
    private int lastYear = -1;
    private int lastEventDay = -1;
    /**
     * These start at 0 rather than -1, and NotificationManager compares them against NORMAL's id,
     * so whether a first active state is announced depends on NORMAL's id.
     */
    private int lastDroughtId = 0;
    private int lastRainId = 0;

    public NotificationState() {
    }

    /**
     * Gets or creates the saved data for the given level.
     */
    public static NotificationState get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                NotificationState::load, NotificationState::new, DATA_NAME);
    }

    /**
     * Loads state from a saved tag.
     */
    public static NotificationState load(CompoundTag tag) {
        NotificationState state = new NotificationState();
        // Key names here must match the ones m_7176_ writes.
        state.lastSeasonId = tag.m_128451_("LastSeasonId");
        state.lastYear = tag.m_128451_("LastYear");
        state.lastEventDay = tag.m_128451_("LastEventDay");
        state.lastDroughtId = tag.m_128451_("LastDroughtId");
        state.lastRainId = tag.m_128451_("LastRainId");
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("LastSeasonId", lastSeasonId);
        tag.m_128405_("LastYear", lastYear);
        tag.m_128405_("LastEventDay", lastEventDay);
        tag.m_128405_("LastDroughtId", lastDroughtId);
        tag.m_128405_("LastRainId", lastRainId);
        return tag;
    }

    // --- Getters/setters ---

    public int getLastSeasonId() {
        return lastSeasonId;
    }

    /**
     * Every setter calls m_77762_() right after the assignment, so state changes go through these
     * setters rather than direct field writes.
     */
    public void setLastSeasonId(int lastSeasonId) {
        this.lastSeasonId = lastSeasonId;
        m_77762_();
    }

    public int getLastYear() {
        return lastYear;
    }

    public void setLastYear(int lastYear) {
        this.lastYear = lastYear;
        m_77762_();
    }

    public int getLastEventDay() {
        return lastEventDay;
    }

    public void setLastEventDay(int lastEventDay) {
        this.lastEventDay = lastEventDay;
        m_77762_();
    }

    public int getLastDroughtId() {
        return lastDroughtId;
    }

    public void setLastDroughtId(int lastDroughtId) {
        this.lastDroughtId = lastDroughtId;
        m_77762_();
    }

    public int getLastRainId() {
        return lastRainId;
    }

    public void setLastRainId(int lastRainId) {
        this.lastRainId = lastRainId;
        m_77762_();
    }
}
