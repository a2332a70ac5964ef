package com.melvaren.wwcm.calendar;

import java.util.function.IntFunction;

import net.minecraft.network.chat.Component;

/**
 * Immutable calendar event.
 *
 * <h2>Fixed-date factories</h2>
 * <ul>
 *   <li>{@link #fixed(String, Type, int, int)} — events with a translation key and a fixed date.</li>
 *   <li>{@link #player(String, int, int)} — player-created reminders with a literal name.</li>
 * </ul>
 *
 * <h2>Movable-date factory</h2>
 * <ul>
 *   <li>{@link #movable(String, Type, IntFunction)} — dates that change each year (e.g. Easter).
 *       Pass a resolver lambda that accepts the year and returns {@code {day, month}} (1-based).</li>
 * </ul>
 *
 * <h2>Date matching</h2>
 * Use {@link #isOnDate(CalendarDate)} for matching on all types.
 */
public class CalendarEvent {

    public enum Type {
        REAL,
        MOD,
        PLAYER
    }

    /**
     * nameKey is null for player events, and literalName is null for all others. getDisplayName
     * prefers literalName.
     */
    private final String nameKey;
    private final String literalName; // player events only
    private final Type type;
    /**
     * Both fields are -1 for movable events and are ignored whenever a resolver is set.
     */
    private final int fixedDay;
    private final int fixedMonth; // 1-based
    private final IntFunction<int[]> movableDateResolver; // null for fixed events

    private CalendarEvent(String nameKey,
                          String literalName,
                          Type type,
                          int fixedDay,
                          int fixedMonth,
                          IntFunction<int[]> movableDateResolver) {
        this.nameKey = nameKey;
        this.literalName = literalName;
        this.type = type;
        this.fixedDay = fixedDay;
        this.fixedMonth = fixedMonth;
        this.movableDateResolver = movableDateResolver;
    }

    /** Event with a fixed calendar date and a translated name. */
    public static CalendarEvent fixed(String nameKey, Type type, int day, int month) {
        return new CalendarEvent(nameKey, null, type, day, month, null);
    }

    /** Player-created event with a fixed date and a literal display name. */
    public static CalendarEvent player(String literalName, int day, int month) {
        return new CalendarEvent(null, literalName, Type.PLAYER, day, month, null);
    }

    /**
     * Event whose date changes each year (e.g. Easter).
     * @param nameKey  translation key for the event name
     * @param type     event type
     * @param resolver function that maps a year to {day, month} (1-based month)
     */
    public static CalendarEvent movable(String nameKey, Type type, IntFunction<int[]> resolver) {
        // The resolver must return an array of at least two entries: day first, then the 1-based
        // month.
        return new CalendarEvent(nameKey, null, type, -1, -1, resolver);
    }

    public String getNameKey()     { return nameKey; }
    public String getLiteralName() { return literalName; }
    public Type   getType()        { return type; }
    public int    getFixedDay()    { return fixedDay; }
    public int    getFixedMonth()  { return fixedMonth; }

    public Component getDisplayName() {
        if (literalName != null) return Component.m_237113_(literalName);
        return Component.m_237115_(nameKey);
    }

    /**
     * Returns true if this event falls on the given date, accounting for movable events.
     */
    public boolean isOnDate(CalendarDate date) {
        int year = date.getYear();
        if (movableDateResolver != null) {
            // The resolver is called on every check with the date's year, and nothing is cached. A
            // null or short array throws here.
            int[] dayMonth = movableDateResolver.apply(year);
            return dayMonth[0] == date.getDayOfMonth() && dayMonth[1] == date.getMonthNumber();
        }
        // The fields are compared to the day of month and the 1-based month number, not to the day
        // of year.
        return fixedDay == date.getDayOfMonth() && fixedMonth == date.getMonthNumber();
    }

    @Override
    public String toString() {
        if (movableDateResolver != null) return "CalendarEvent(movable, " + nameKey + ")";
        return "CalendarEvent(" + fixedDay + "/" + fixedMonth + ", "
                + (literalName != null ? literalName : nameKey) + ")";
    }
}
