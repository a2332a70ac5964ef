package com.melvaren.wwcm.calendar;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * Days of the week, MONDAY first. Day 1 of every year is a MONDAY.
 */
public enum WeekDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    /**
     * The same day of year gives the same weekday in every year.
     */
    public static WeekDay fromDayOfYear(int dayOfYear) {
        return values()[Math.floorMod(dayOfYear - 1, values().length)];
    }

    public String getTranslationKey() {
        return "wwcm.weekday." + name().toLowerCase(Locale.ROOT);
    }

    public Component getDisplayName() {
        return Component.m_237115_(getTranslationKey());
    }
}
