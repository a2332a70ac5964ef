/*
 * Once per server tick, compares the current season, year, day of year and drought and rain states
 * against values persisted in NotificationState, and broadcasts a prefixed chat message when one
 * changes. onServerTick fetches the saved state, date and hemisphere once and passes them to the
 * four checks in turn. Each check has its own config switch and records the new value, so the same
 * change is not announced twice.
 */
package com.melvaren.wwcm.notification;

import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.CalendarEvent;
import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.calendar.EventCalendar;
import com.melvaren.wwcm.calendar.Season;
import com.melvaren.wwcm.climate.ClimateState;
import com.melvaren.wwcm.climate.DroughtState;
import com.melvaren.wwcm.climate.RainPeriodState;
import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.world.HemisphereContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;

/**
 * Server-tick checker responsible for broadcasting event notifications.
 *
 * <p>Tracks {@link NotificationState} per level and compares the current
 * calendar/climate state against the last recorded values. When a change is
 * detected (and the relevant config option is enabled), a chat message is
 * broadcast to all players.</p>
 */
public class NotificationManager {

    public NotificationManager() {
    }

    /**
     * Checks for notification triggers on each server tick.
     */
    public void onServerTick(ServerLevel level, ClimateState climateState) {
        // The master switch skips both the checks and the state updates, so nothing is recorded
        // while it is off; the first tick after re-enabling compares against the values stored
        // before.
        if (!WWCMConfig.areNotificationsEnabled()) {
            return;
        }

        NotificationState state = NotificationState.get(level);
        CalendarDate date = CalendarManager.get(level).getCurrentDate();
        boolean southern = HemisphereContext.isSouthern(level);

        checkSeason(level, state, date, southern);
        checkNewYear(level, state, date);
        checkEvents(level, state, date);
        checkClimate(level, state, climateState);
    }

    private void checkSeason(ServerLevel level, NotificationState state,
                             CalendarDate date, boolean southern) {
        if (!WWCMConfig.areSeasonNotificationsEnabled()) {
            return;
        }
        Season season = date.getSeason(southern);
        if (state.getLastSeasonId() == season.getId()) {
            return;
        }
        // -1 is NotificationState's unset value, so the first season seen is stored without a
        // message; a later change, e.g. from SPRING's id to SUMMER's, is broadcast in the new
        // season's colour.
        if (state.getLastSeasonId() != -1) {
            broadcast(level, Component.m_237110_("wwcm.notification.season",
                    season.getDisplayName()).m_130940_(seasonChatColor(season)));
        }
        state.setLastSeasonId(season.getId());
    }

    private void checkNewYear(ServerLevel level, NotificationState state,
                              CalendarDate date) {
        if (!WWCMConfig.areNewYearNotificationsEnabled()) {
            return;
        }
        int year = date.getYear();
        if (state.getLastYear() == year) {
            return;
        }
        // Years follow the same first-sighting rule as seasons: a stored -1 records the year
        // silently.
        if (state.getLastYear() != -1) {
            broadcast(level, Component.m_237110_("wwcm.notification.new_year", year)
                    .m_130940_(ChatFormatting.GOLD));
        }
        state.setLastYear(year);
    }

    private void checkEvents(ServerLevel level, NotificationState state,
                             CalendarDate date) {
        if (!WWCMConfig.areEventNotificationsEnabled()) {
            return;
        }
        // Only day of year is compared, and it is saved before the lookup, so a day without events
        // is also marked and not queried again every tick.
        if (state.getLastEventDay() == date.getDayOfYear()) {
            return;
        }
        state.setLastEventDay(date.getDayOfYear());
        List<CalendarEvent> events = EventCalendar.get(level).getEventsOn(date);
        if (events.isEmpty()) {
            return;
        }
        // Display names are joined with ", ", e.g. three events give A, B, C, and the joined
        // component fills the events_today message.
        MutableComponent names = Component.m_237113_("");
        for (int i = 0; i < events.size(); i++) {
            if (i > 0) {
                names.m_130946_(", ");
            }
            names.m_7220_(events.get(i).getDisplayName());
        }
        broadcast(level, Component.m_237110_("wwcm.notification.events_today", names)
                .m_130940_(ChatFormatting.YELLOW));
    }

    private void checkClimate(ServerLevel level, NotificationState state,
                              ClimateState climateState) {
        if (climateState == null || !WWCMConfig.areClimateNotificationsEnabled()) {
            return;
        }

        DroughtState drought = climateState.getDroughtState();
        // A drought is announced only when the stored id equals NORMAL's id and the new state is
        // active, that is on entering it from normal; moving between two active states sends
        // nothing.
        if (drought != null && drought.isActive()
                && state.getLastDroughtId() == DroughtState.NORMAL.getId()) {
            broadcast(level, Component.m_237110_("wwcm.notification.climate",
                    Component.m_237115_(drought.getTranslationKey()))
                    .m_130940_(ChatFormatting.RED));
        }
        // The id is stored on every tick whether or not a message went out, so a state is
        // announced once and not again until it has returned to NORMAL.
        if (drought != null) {
            state.setLastDroughtId(drought.getId());
        }

        RainPeriodState rain = climateState.getRainPeriodState();
        // Rain periods follow the same entry-from-NORMAL rule as droughts, shown in blue.
        if (rain != null && rain.isActive()
                && state.getLastRainId() == RainPeriodState.NORMAL.getId()) {
            broadcast(level, Component.m_237110_("wwcm.notification.climate",
                    Component.m_237115_(rain.getTranslationKey()))
                    .m_130940_(ChatFormatting.BLUE));
        }
        if (rain != null) {
            state.setLastRainId(rain.getId());
        }
    }

    /**
     * Returns a chat color for a season (for notification display).
     */
    private ChatFormatting seasonChatColor(Season season) {
        // A switch expression over an enum must cover every constant, so adding a Season constant
        // requires a case here.
        return switch (season) {
            case SPRING -> ChatFormatting.GREEN;
            case SUMMER -> ChatFormatting.YELLOW;
            case AUTUMN -> ChatFormatting.GOLD;
            case WINTER -> ChatFormatting.AQUA;
        };
    }

    /**
     * Broadcasts a message to all players on the server with a [WWCM] prefix.
     */
    private void broadcast(ServerLevel level, Component message) {
        // Returns without sending when there is no level or level.m_7654_() is null; otherwise the
        // gray [WWCM] prefix is placed before the message.
        if (level == null || level.m_7654_() == null) {
            return;
        }
        Component prefix = Component.m_237113_("[WWCM] ").m_130940_(ChatFormatting.GRAY);
        level.m_7654_().m_6846_().m_240416_(prefix.m_6881_().m_7220_(message), false);
    }
}
