package com.melvaren.wwcm.client;

import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.CalendarEvent;
import com.melvaren.wwcm.calendar.EventCatalog;
import com.melvaren.wwcm.climate.ClimateState;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Filtres d'événements pour l'affichage client (HUD / écran calendrier).
 * Fournit une liste des événements du jour (réels + propres au mod +
 * personnalisés du joueur).
 */
@OnlyIn(Dist.CLIENT)
public final class CalendarEventsClient {
    private CalendarEventsClient() {}

    public static List<String> eventsOn(int year, int dayOfYear, ClimateState state) {
        CalendarDate target = new CalendarDate(year, dayOfYear);
        List<String> result = new ArrayList<>();

        addEvents(result, EventCatalog.REAL_EVENTS, target);
        addEvents(result, EventCatalog.MOD_EVENTS, target);

        if (state != null) {
            addPlayerEvents(result, state, target);
        }

        return result;
    }

    public static boolean hasEvent(int year, int dayOfYear, ClimateState state) {
        CalendarDate target = new CalendarDate(year, dayOfYear);

        if (hasEvent(EventCatalog.REAL_EVENTS, target)) return true;
        if (hasEvent(EventCatalog.MOD_EVENTS, target)) return true;

        if (state != null) {
            for (String stored : state.getPlayerEventEntries()) {
                if (matches(stored, target)) return true;
            }
        }

        return false;
    }

    public static int eventColor(int year, int dayOfYear, ClimateState state) {
        CalendarDate target = new CalendarDate(year, dayOfYear);

        if (hasEvent(EventCatalog.REAL_EVENTS, target)) {
            return 0xFFFFD700; // Or
        }
        if (hasEvent(EventCatalog.MOD_EVENTS, target)) {
            return 0xFF55A0FF; // Bleu
        }
        if (state != null) {
            for (String stored : state.getPlayerEventEntries()) {
                if (matches(stored, target)) {
                    return 0xFFB455FF; // Violet
                }
            }
        }

        return 0x00000000;
    }

    private static void addEvents(List<String> destination,
                                  List<CalendarEvent> definitions,
                                  CalendarDate date) {
        for (CalendarEvent definition : definitions) {
            if (definition.isOnDate(date)) {
                destination.add(definition.getDisplayName().getString());
            }
        }
    }

    private static boolean hasEvent(List<CalendarEvent> definitions, CalendarDate date) {
        for (CalendarEvent definition : definitions) {
            if (definition.isOnDate(date)) return true;
        }
        return false;
    }

    private static void addPlayerEvents(List<String> destination,
                                        ClimateState state,
                                        CalendarDate date) {
        for (String stored : state.getPlayerEventEntries()) {
            if (matches(stored, date)) {
                destination.add(stored.split("\u0001", -1)[2]);
            }
        }
    }

    // Format d'une entrée joueur : jour \u0001 mois \u0001 nom
    private static boolean matches(String encoded, CalendarDate date) {
        String[] parts = encoded.split("\u0001", -1);
        if (parts.length < 3) return false;

        try {
            int day = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            return day == date.getDayOfMonth()
                    && month == date.getMonthNumber();
        } catch (NumberFormatException ignored) {
            return false;
        }
    }
}
