/*
 * Saved world data holding the current year and day of the year, advanced from the level's game
 * time. onDayTick turns game time into a day index, and when the index has risen it adds the
 * difference and rolls over years. get fetches or creates the single instance in the level's data
 * storage. A new instance starts at the configured year and day.
 */
package com.melvaren.wwcm.calendar;

import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class CalendarManager extends SavedData {
    private static final String DATA_NAME = "wwcm_calendar";
    
    private int currentYear;
    private int dayOfYear;
    
    /**
     * -1 means no day has been seen yet, so the first onDayTick only records the day and does not
     * advance the calendar.
     */
    private int lastTickDay = -1;

    public CalendarManager() {
        this.currentYear = WWCMConfig.getStartingYear();
        this.dayOfYear = WWCMConfig.getStartingDay();
    }

    public static CalendarManager load(CompoundTag tag) {
        // The constructor reads the config first, then each field is overwritten from the tag.
        CalendarManager data = new CalendarManager();
        data.currentYear = tag.m_128451_("CurrentYear");
        data.dayOfYear = tag.m_128451_("DayOfYear");
        data.lastTickDay = tag.m_128451_("LastTickDay");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("CurrentYear", currentYear);
        tag.m_128405_("DayOfYear", dayOfYear);
        tag.m_128405_("LastTickDay", lastTickDay);
        return tag;
    }
    
    public CalendarDate getCurrentDate() {
        return new CalendarDate(currentYear, dayOfYear);
    }
    
    public int getCurrentYear() {
        return currentYear;
    }
    
    public int getDayOfYear() {
        return dayOfYear;
    }
    
    public Month getCurrentMonth() {
        return YearUtils.getMonthFromDayOfYear(dayOfYear, YearUtils.isLeapYear(currentYear));
    }
    
    public int getCurrentDayOfMonth() {
        return YearUtils.getDayOfMonthFromDayOfYear(dayOfYear, YearUtils.isLeapYear(currentYear));
    }
    
    public Season getCurrentSeason() {
        return SeasonManager.getSeasonFromMonth(getCurrentMonth());
    }
    
    public SeasonPhase getCurrentSeasonPhase() {
        return SeasonManager.getSeasonPhase(getCurrentDate());
    }
    
    /**
     * Invalid dates are ignored without error and leave the calendar unchanged, unlike
     * CalendarDate.setDate, which throws.
     */
    public void setDate(int year, int month, int day) {
        if (YearUtils.isValidDate(year, month, day)) {
            this.currentYear = year;
            this.dayOfYear = YearUtils.getDayOfYear(year, month, day);
            this.m_77762_(); // setDirty
        }
    }
    
    public void addDays(int days) {
        this.dayOfYear += days;
        normalizeDate();
        this.m_77762_();
    }
    
    private void normalizeDate() {
        boolean leap = YearUtils.isLeapYear(currentYear);
        int daysInYear = leap ? 366 : 365;
        
        while (dayOfYear > daysInYear) {
            dayOfYear -= daysInYear;
            currentYear++;
            leap = YearUtils.isLeapYear(currentYear);
            daysInYear = leap ? 366 : 365;
        }
        
        while (dayOfYear <= 0) {
            currentYear--;
            leap = YearUtils.isLeapYear(currentYear);
            daysInYear = leap ? 366 : 365;
            dayOfYear += daysInYear;
        }
    }
    
    /**
     * Called every server tick. Returns true when the world's day count differs
     * from the last call; the calendar only advances when days moved forward.
     */
    public boolean onDayTick(ServerLevel level) {
        long gameTime = level.m_46468_();
        // Each day is 24000 game ticks. For example, a game time of 50000 gives day 2.
        int currentDay = (int)(gameTime / 24000L);
        
        if (currentDay != lastTickDay) {
            int daysPassed = currentDay - lastTickDay;
            // Example: last day 5, now 7, so dayOfYear grows by 2. If the day index goes down,
            // only lastTickDay is updated, but the method still reports a change.
            if (lastTickDay != -1 && daysPassed > 0) {
                dayOfYear += daysPassed;
                normalizeDate();
                this.m_77762_(); // setDirty
            }
            // This assignment alone does not mark the data dirty, so a first-seen or backward day
            // is saved only if something else dirties the data.
            lastTickDay = currentDay;
            return true;
        }
        return false;
    }
    
    /**
     * Does not mark the data dirty, so the value persists only if a later change triggers a save.
     */
    public void setLastTickDay(int day) {
        this.lastTickDay = day;
    }
    
    public static CalendarManager get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            CalendarManager::load,
            CalendarManager::new,
            DATA_NAME
        );
    }
}
