/*
 * Mutable date stored as a year plus a 1-based day of the year. The constructor and most setters
 * pass through normalize so the day stays within its year. Month, day of month and season are
 * derived on demand through YearUtils and SeasonManager. The date is saved to and loaded from NBT
 * under the keys Year and DayOfYear.
 */
package com.melvaren.wwcm.calendar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class CalendarDate {
    private int year;
    private int dayOfYear;
    
    public CalendarDate(int year, int dayOfYear) {
        this.year = year;
        this.dayOfYear = dayOfYear;
        normalize();
    }
    
    /**
     * Throws IllegalArgumentException on an invalid year, month or day, so this factory never
     * creates a date by rolling it over.
     */
    public static CalendarDate fromYearMonthDay(int year, int monthNumber, int dayOfMonth) {
        if (!YearUtils.isValidDate(year, monthNumber, dayOfMonth)) {
            throw new IllegalArgumentException("Invalid date: " + year + "-" + monthNumber + "-" + dayOfMonth);
        }
        int dayOfYear = YearUtils.getDayOfYear(year, monthNumber, dayOfMonth);
        return new CalendarDate(year, dayOfYear);
    }
    
    /**
     * Carries overflow across years using each year's own length in turn. Example with 365-day
     * years: year Y, day 400 becomes day 35 of Y+1, and day 0 becomes the last day of Y-1.
     */
    private void normalize() {
        boolean leap = YearUtils.isLeapYear(year);
        int daysInYear = leap ? 366 : 365;
        
        while (dayOfYear > daysInYear) {
            dayOfYear -= daysInYear;
            year++;
            leap = YearUtils.isLeapYear(year);
            daysInYear = leap ? 366 : 365;
        }
        
        // Days are borrowed from the previous year, so the year is decremented before its length
        // is read.
        while (dayOfYear <= 0) {
            year--;
            leap = YearUtils.isLeapYear(year);
            daysInYear = leap ? 366 : 365;
            dayOfYear += daysInYear;
        }
    }
    
    public int getYear() {
        return year;
    }
    
    public int getDayOfYear() {
        return dayOfYear;
    }
    
    public boolean isLeapYear() {
        return YearUtils.isLeapYear(year);
    }
    
    public int getDaysInYear() {
        return YearUtils.getDaysInYear(year);
    }
    
    public Month getMonth() {
        return YearUtils.getMonthFromDayOfYear(dayOfYear, isLeapYear());
    }
    
    public int getMonthNumber() {
        return getMonth().getMonthNumber();
    }
    
    public int getDayOfMonth() {
        return YearUtils.getDayOfMonthFromDayOfYear(dayOfYear, isLeapYear());
    }
    
    public Season getSeason() {
        return SeasonManager.getSeasonFromMonth(getMonth());
    }

    public Season getSeason(boolean southernHemisphere) {
        return SeasonManager.getSeasonFromMonth(getMonth(), southernHemisphere);
    }

    public SeasonPhase getSeasonPhase() {
        return SeasonManager.getSeasonPhase(this);
    }

    public SeasonPhase getSeasonPhase(boolean southernHemisphere) {
        return SeasonManager.getSeasonPhase(this, southernHemisphere);
    }
    
    /**
     * Negative values move the date backward, and normalize handles the year change in either
     * direction.
     */
    public void addDays(int days) {
        dayOfYear += days;
        normalize();
    }
    
    public void setYear(int year) {
        this.year = year;
        normalize();
    }
    
    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
        normalize();
    }
    
    /**
     * Unlike the other setters, this does not call normalize. It relies on the validity check,
     * which throws before either field is changed.
     */
    public void setDate(int year, int monthNumber, int dayOfMonth) {
        if (!YearUtils.isValidDate(year, monthNumber, dayOfMonth)) {
            throw new IllegalArgumentException("Invalid date: " + year + "-" + monthNumber + "-" + dayOfMonth);
        }
        this.year = year;
        this.dayOfYear = YearUtils.getDayOfYear(year, monthNumber, dayOfMonth);
    }
    
    public Component getFormattedDate() {
        return Component.m_237110_("wwcm.calendar.date", 
            getDayOfMonth(), 
            getMonth().getDisplayName());
    }
    
    public Component getFormattedSeason() {
        return Component.m_237110_("wwcm.calendar.season", 
            getSeason().getDisplayName());
    }
    
    /**
     * Builds literal text with a fixed " de " joiner instead of a translation key, so only the
     * month name is localised.
     */
    public Component getFormattedFullDate() {
        return Component.m_237113_(
            getDayOfMonth() + " de " + 
            getMonth().getDisplayName().getString()
        );
    }
    
    public Component getFormattedDayOfYear() {
        return Component.m_237110_("wwcm.calendar.day_of_year", 
            getDayOfYear(), 
            getDaysInYear());
    }
    
    public Component getFormattedYear() {
        return Component.m_237110_("wwcm.calendar.year", getYear());
    }
    
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Year", year);
        tag.m_128405_("DayOfYear", dayOfYear);
        return tag;
    }
    
    /**
     * Stored values go through the constructor, so an out-of-range DayOfYear is normalised into a
     * valid date on load.
     */
    public static CalendarDate load(CompoundTag tag) {
        int year = tag.m_128451_("Year");
        int dayOfYear = tag.m_128451_("DayOfYear");
        return new CalendarDate(year, dayOfYear);
    }
    
    @Override
    public String toString() {
        return String.format("Day %d of Year %d (%d-%02d-%02d)", 
            dayOfYear, year, getYear(), getMonthNumber(), getDayOfMonth());
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CalendarDate)) return false;
        CalendarDate other = (CalendarDate) obj;
        return this.year == other.year && this.dayOfYear == other.dayOfYear;
    }
    
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal dates always share a hash.
        return 31 * year + dayOfYear;
    }
}
