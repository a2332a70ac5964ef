package com.melvaren.wwcm.calendar;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * Months in calendar order. YearUtils sums month lengths in declaration order, so JANUARY must
 * stay first.
 */
public enum Month {
    JANUARY(31),
    FEBRUARY(28),
    MARCH(31),
    APRIL(30),
    MAY(31),
    JUNE(30),
    JULY(31),
    AUGUST(31),
    SEPTEMBER(30),
    OCTOBER(31),
    NOVEMBER(30),
    DECEMBER(31);

    public static final int COUNT = 12;

    private final int days;

    Month(int days) {
        this.days = days;
    }

    public int getMonthNumber() {
        return ordinal() + 1;
    }

    /**
     * February gains its 29th day in a leap year.
     */
    public int getDaysInMonth(boolean leap) {
        return this == FEBRUARY && leap ? 29 : days;
    }

    public String getTranslationKey() {
        return "wwcm.month." + name().toLowerCase(Locale.ROOT);
    }

    public Component getDisplayName() {
        return Component.m_237115_(getTranslationKey());
    }

    /**
     * A number outside 1 to 12 wraps around the year, so 13 is JANUARY and 0 is DECEMBER.
     */
    public static Month fromNumber(int number) {
        return values()[Math.floorMod(number - 1, COUNT)];
    }

    /**
     * Day 0 or less gives JANUARY and a day past the year's end gives DECEMBER, as
     * YearUtils.getDayOfMonthFromDayOfYear does at its edges.
     */
    public static Month fromDayOfYear(int dayOfYear, boolean leap) {
        int remaining = dayOfYear;
        for (Month month : values()) {
            int daysInMonth = month.getDaysInMonth(leap);
            if (remaining <= daysInMonth) {
                return month;
            }
            remaining -= daysInMonth;
        }
        return DECEMBER;
    }
}
