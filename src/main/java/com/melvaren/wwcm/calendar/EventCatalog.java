/*
 * Two fixed, immutable lists of calendar events: one for real-world holidays and one for
 * mod-specific days. Dates are given as day then month, and Easter's date is resolved for each
 * year through EventCalendar::easterDate. January 1 appears in both lists, so one date can match
 * an event from each.
 */
package com.melvaren.wwcm.calendar;

import java.util.List;

public final class EventCatalog {
    private EventCatalog() {}

    public static final List<CalendarEvent> REAL_EVENTS = List.of(
        CalendarEvent.fixed("wwcm.event.real.nye",         CalendarEvent.Type.REAL, 1, 1),
        CalendarEvent.movable("wwcm.event.real.easter",    CalendarEvent.Type.REAL, EventCalendar::easterDate),
        CalendarEvent.fixed("wwcm.event.real.peace_day",   CalendarEvent.Type.REAL, 21, 9),
        CalendarEvent.fixed("wwcm.event.real.halloween",   CalendarEvent.Type.REAL, 31, 10),
        CalendarEvent.fixed("wwcm.event.real.christmas",   CalendarEvent.Type.REAL, 25, 12)
    );

    /**
     * All entries here use fixed dates, and both 21 June and 21 December are included regardless
     * of hemisphere.
     */
    public static final List<CalendarEvent> MOD_EVENTS = List.of(
        CalendarEvent.fixed("wwcm.event.mod.harvest_day",   CalendarEvent.Type.MOD, 15, 3),
        CalendarEvent.fixed("wwcm.event.mod.fish_day",      CalendarEvent.Type.MOD, 4, 9),
        CalendarEvent.fixed("wwcm.event.mod.new_year_bonus", CalendarEvent.Type.MOD, 1, 1),
        CalendarEvent.fixed("wwcm.event.mod.mid_summer",    CalendarEvent.Type.MOD, 21, 12),
        CalendarEvent.fixed("wwcm.event.mod.mid_winter",    CalendarEvent.Type.MOD, 21, 6)
    );
}
