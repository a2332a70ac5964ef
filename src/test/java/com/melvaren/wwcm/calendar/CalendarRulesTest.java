/*
 * Checks the calendar's rules without a running world: month and weekday lookup by day of year,
 * leap-year month lengths, the Easter formula, event lookup after a save and load round trip, date
 * normalisation across year ends, and season phases by hemisphere flag.
 */
package com.melvaren.wwcm.calendar;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CalendarRulesTest {

    @Test
    void monthAndWeekdayAtTheYearsEdges() {
        assertEquals(Month.JANUARY, Month.fromDayOfYear(1, false));
        // Day 60 is February 29 in a leap year (31+29), but March 1 otherwise, since January and
        // February end at 59.
        assertEquals(Month.FEBRUARY, Month.fromDayOfYear(60, true));
        assertEquals(Month.MARCH, Month.fromDayOfYear(60, false));
        assertEquals(Month.DECEMBER, Month.fromDayOfYear(366, true));
        assertEquals(Month.DECEMBER, Month.fromNumber(12));
        assertEquals(29, YearUtils.getDaysInMonth(2024, 2));
        assertEquals(WeekDay.MONDAY, WeekDay.fromDayOfYear(1));
        assertEquals(WeekDay.SUNDAY, WeekDay.fromDayOfYear(7));
        // 365 minus 1 is 364, a multiple of 7, so the year's last day is a MONDAY like its first.
        assertEquals(WeekDay.MONDAY, WeekDay.fromDayOfYear(365));
    }

    @Test
    void easterIsGregorian() {
        assertArrayEquals(new int[] {31, 3}, EventCalendar.easterDate(2024));
        assertArrayEquals(new int[] {20, 4}, EventCalendar.easterDate(2025));
    }

    @Test
    void eventsOnADateJoinTheCatalogAndPlayerEvents() {
        EventCalendar calendar = new EventCalendar();
        calendar.addPlayerEvent(25, 12, "Party");
        // Writing with m_7176_ and reading back with load must keep the player event.
        EventCalendar reloaded = EventCalendar.load(calendar.m_7176_(new net.minecraft.nbt.CompoundTag()));

        List<String> names = reloaded.getEventsOn(CalendarDate.fromYearMonthDay(2024, 12, 25)).stream()
            .map(e -> e.getDisplayName().getString()).toList();
        // Catalog events come before player events in the result.
        assertEquals(List.of("Christmas", "Party"), names);
        assertEquals("Easter", reloaded.getEventsOn(CalendarDate.fromYearMonthDay(2025, 4, 20))
            .get(0).getDisplayName().getString());
        // 31 March 2024 is Easter, but no player event was added for it.
        assertEquals(List.of(), reloaded.getEventsOn(CalendarDate.fromYearMonthDay(2024, 3, 31)).stream()
            .filter(e -> e.getType() == CalendarEvent.Type.PLAYER).toList());
    }

    @Test
    void datesNormaliseAcrossALeapYear() {
        // 2024 has 366 days, so day 367 rolls to day 1 of 2025, and day 0 of 2025 rolls back to
        // day 366 of 2024.
        assertEquals(new CalendarDate(2025, 1), new CalendarDate(2024, 367));
        assertEquals(new CalendarDate(2024, 366), new CalendarDate(2025, 0));

        CalendarManager manager = new CalendarManager();
        manager.setDate(2025, 1, 1);
        manager.addDays(-1);
        assertEquals(2024, manager.getCurrentYear());
        assertEquals(31, manager.getCurrentDayOfMonth());
        // 29 February 2023 does not exist, and the year stays 2024 from the step before.
        manager.setDate(2023, 2, 29);
        assertEquals(2024, manager.getCurrentYear());
    }

    @Test
    void southernSummerPhaseSpansTheNewYear() {
        // Day 344 of 2023 is 10 December; with the flag true, summer runs from December to
        // February, so its phases span the year change.
        assertEquals(SeasonPhase.EARLY, new CalendarDate(2023, 344).getSeasonPhase(true));
        assertEquals(SeasonPhase.MID, new CalendarDate(2023, 15).getSeasonPhase(true));
        assertEquals(SeasonPhase.LATE, new CalendarDate(2023, 59).getSeasonPhase(true));
        // With the flag false, mid-January is WINTER.
        assertEquals(Season.WINTER, new CalendarDate(2023, 15).getSeason(false));
    }
}
