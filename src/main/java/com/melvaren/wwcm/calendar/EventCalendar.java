/*
 * Keeps a level's player-added events as saved data, and answers which events fall on a date by
 * scanning the catalog's shared real and mod lists and then this instance's player list. get
 * reaches the instance through level.m_8895_() under DATA_NAME, with load rebuilding it from a tag
 * and the no-argument constructor making an empty one. m_7176_ writes the player list in the same
 * Day, Month and Name layout that load reads back. easterDate is a separate calculation from a
 * year to Easter Sunday.
 */
package com.melvaren.wwcm.calendar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level saved events: the catalog's real and mod events, plus the events players add.
 */
public class EventCalendar extends SavedData {
    private static final String DATA_NAME = "wwcm_events";

    /**
     * Only player events are stored here; catalog events come from EventCatalog on every lookup
     * and are never written to the tag.
     */
    private final List<CalendarEvent> playerEvents = new ArrayList<>();

    public static EventCalendar load(CompoundTag tag) {
        EventCalendar data = new EventCalendar();
        ListTag list = tag.m_128437_("PlayerEvents", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Arguments go as name, day, month, the same order addPlayerEvent uses, so a saved
            // event reloads unchanged.
            data.playerEvents.add(CalendarEvent.player(entry.m_128461_("Name"),
                entry.m_128451_("Day"), entry.m_128451_("Month")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (CalendarEvent event : playerEvents) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Day", event.getFixedDay());
            entry.m_128405_("Month", event.getFixedMonth());
            entry.m_128359_("Name", event.getLiteralName());
            list.add(entry);
        }
        tag.m_128365_("PlayerEvents", list);
        return tag;
    }

    public static EventCalendar get(ServerLevel level) {
        return level.m_8895_().m_164861_(EventCalendar::load, EventCalendar::new, DATA_NAME);
    }

    /**
     * Real events first, then mod events, then player events.
     */
    public List<CalendarEvent> getEventsOn(CalendarDate date) {
        List<CalendarEvent> events = new ArrayList<>();
        // Sources are scanned in this order, so on 25/12 the catalog's Christmas comes before a
        // player's Party; a date with no match gives an empty list.
        for (List<CalendarEvent> source : List.of(EventCatalog.REAL_EVENTS, EventCatalog.MOD_EVENTS, playerEvents)) {
            for (CalendarEvent event : source) {
                if (event.isOnDate(date)) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    public void addPlayerEvent(int day, int month, String name) {
        // The list accepts an entry even if the same name and date are already present.
        playerEvents.add(CalendarEvent.player(name, day, month));
        m_77762_();
    }

    public List<CalendarEvent> getPlayerEvents() {
        // A read-only view: it shows later additions, and changes must go through addPlayerEvent.
        return Collections.unmodifiableList(playerEvents);
    }

    /**
     * Easter Sunday of the Gregorian calendar, as {day, month}.
     */
    public static int[] easterDate(int year) {
        // Worked for 2025: a=11, b=20, c=25, h=23 and l=6 give m=0, so 143/31 is month 4 and
        // 143%31+1 is day 20, which is 20 April.
        int a = year % 19;
        int b = year / 100;
        int c = year % 100;
        int d = b / 4;
        int e = b % 4;
        int f = (b + 8) / 25;
        int g = (b - f + 1) / 3;
        int h = (19 * a + b - d - g + 15) % 30;
        int i = c / 4;
        int k = c % 4;
        int l = (32 + 2 * e + 2 * i - h - k) % 7;
        int m = (a + 11 * h + 22 * l) / 451;
        // The division gives 3 or 4; for 2024, h=4 and l=5 give 123/31=3 and 123%31+1=31, so 31
        // March.
        int month = (h + l - 7 * m + 114) / 31;
        int day = (h + l - 7 * m + 114) % 31 + 1;
        return new int[] {day, month};
    }
}
