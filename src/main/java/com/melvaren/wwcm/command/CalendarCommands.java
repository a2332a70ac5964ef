/*
 * Registers the calendar command tree and routes each subcommand to a handler that reads or
 * changes the calendar, player events and hemisphere kept for one level. Handlers that change the
 * date or the hemisphere call syncToAllPlayers, which recomputes the climate state and sends one
 * CalendarSyncPacket to every connected player, and then syncSereneSeasons. Adding an event calls
 * only syncToAllPlayers. Every handler returns 1, except executeDateMake, which returns 0 when it
 * rejects a date. Read-only replies pass false as the send flag, while every state-changing
 * handler, reload included, passes true.
 */
package com.melvaren.wwcm.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.melvaren.wwcm.WWCMMod;
import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.CalendarEvent;
import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.calendar.EventCalendar;
import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.WeekDay;
import com.melvaren.wwcm.calendar.YearUtils;
import com.melvaren.wwcm.climate.BiomeClimate;
import com.melvaren.wwcm.climate.ClimateState;
import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.network.CalendarSyncPacket;
import com.melvaren.wwcm.network.WWCMNetwork;
import com.melvaren.wwcm.util.BiomeNameFormatter;
import com.melvaren.wwcm.world.HemisphereContext;
import com.melvaren.wwcm.world.HemisphereSavedData;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.server.ServerLifecycleHooks;

public class CalendarCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Day is bounded to 1..31 for every month, so whether the day exists in the chosen month
        // is not checked here for set, while dates make checks it with YearUtils.isValidDate. Year
        // must be at least 1, and add takes any integer, including zero and negatives. The name
        // argument is greedy, so it swallows the rest of the line and must stay last.
        dispatcher.register(Commands.m_82127_("calendar")
            .executes(ctx -> executeCalendar(ctx.getSource()))

            .then(Commands.m_82127_("set")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("day", IntegerArgumentType.integer(1, 31))
                .then(Commands.m_82129_("month", IntegerArgumentType.integer(1, Month.COUNT))
                .then(Commands.m_82129_("year", IntegerArgumentType.integer(1))
                .executes(ctx -> executeSet(ctx.getSource(),
                    IntegerArgumentType.getInteger(ctx, "day"),
                    IntegerArgumentType.getInteger(ctx, "month"),
                    IntegerArgumentType.getInteger(ctx, "year")
                ))))))

            .then(Commands.m_82127_("add")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("days", IntegerArgumentType.integer())
                .executes(ctx -> executeAdd(ctx.getSource(),
                    IntegerArgumentType.getInteger(ctx, "days")))))

            .then(Commands.m_82127_("reload")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> executeReload(ctx.getSource())))

            .then(Commands.m_82127_("dates")
                .then(Commands.m_82127_("make")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82129_("day", IntegerArgumentType.integer(1, 31))
                    .then(Commands.m_82129_("month", IntegerArgumentType.integer(1, Month.COUNT))
                    .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                        .executes(ctx -> executeDateMake(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "day"),
                            IntegerArgumentType.getInteger(ctx, "month"),
                            StringArgumentType.getString(ctx, "name")))))))
                .then(Commands.m_82127_("list")
                    .executes(ctx -> executeDateList(ctx.getSource()))))

            .then(Commands.m_82127_("climate")
                .executes(ctx -> executeClimate(ctx.getSource())))

            .then(Commands.m_82127_("hemisphere")
                .executes(ctx -> executeHemisphere(ctx.getSource()))
                .then(Commands.m_82127_("set")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82127_("south")
                        .executes(ctx -> executeHemisphereSet(ctx.getSource(), true)))
                    .then(Commands.m_82127_("north")
                        .executes(ctx -> executeHemisphereSet(ctx.getSource(), false)))))
        );
    }

    /**
     * Replies with the year, full date, season, day of year out of the year's length and weekday,
     * then lists any events that fall on the current date.
     */
    private static int executeCalendar(CommandSourceStack source) {
        // Each handler resolves the level through the server using a fixed ServerLevel key rather
        // than the sender's own level, so every sender reads and writes the same calendar.
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        CalendarManager calendarManager = CalendarManager.get(level);
        CalendarDate date = calendarManager.getCurrentDate();

        Component yearMsg = Component.m_237110_("wwcm.calendar.year", calendarManager.getCurrentYear());
        Component dateMsg = date.getFormattedFullDate();
        Component seasonMsg = date.getFormattedSeason();
        Component dayMsg = Component.m_237110_("wwcm.calendar.day_of_year",
            calendarManager.getDayOfYear(), date.getDaysInYear());
        Component weekDayMsg = Component.m_237110_("wwcm.calendar.weekday",
            WeekDay.fromDayOfYear(date.getDayOfYear()).getDisplayName());

        source.m_288197_(() -> yearMsg, false);
        source.m_288197_(() -> dateMsg, false);
        source.m_288197_(() -> seasonMsg, false);
        source.m_288197_(() -> dayMsg, false);
        source.m_288197_(() -> weekDayMsg, false);

        // The events header is sent only when something falls on today, and each name is flattened
        // with getString into plain text, so any styling on it is dropped.
        List<CalendarEvent> events = EventCalendar.get(level).getEventsOn(date);
        if (!events.isEmpty()) {
            source.m_288197_(() -> Component.m_237115_("wwcm.calendar.events_today"), false);
            for (CalendarEvent event : events) {
                source.m_288197_(() -> Component.m_237113_(" - " + event.getDisplayName().getString()), false);
            }
        }

        return 1;
    }

    private static int executeSet(CommandSourceStack source, int day, int month, int year) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        CalendarManager calendarManager = CalendarManager.get(level);
        // The argument order flips here: the command takes day, month, year, but setDate takes
        // year, month, day.
        calendarManager.setDate(year, month, day);
        syncToAllPlayers(level, calendarManager);
        syncSereneSeasons(level);
        // The reply reads the date back from the manager, so it shows what setDate stored rather
        // than echoing the raw arguments.
        source.m_288197_(() -> Component.m_237110_("commands.wwcm.error.set_success",
            calendarManager.getCurrentDate().getFormattedFullDate()), true);
        return 1;
    }

    private static int executeAdd(CommandSourceStack source, int days) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        CalendarManager calendarManager = CalendarManager.get(level);
        // The count is unbounded, so zero or negative values reach addDays unchanged, and the
        // reply echoes the requested count rather than the resulting date.
        calendarManager.addDays(days);
        syncToAllPlayers(level, calendarManager);
        syncSereneSeasons(level);
        source.m_288197_(() -> Component.m_237110_("commands.wwcm.error.add_success", days), true);
        return 1;
    }

    private static int executeReload(CommandSourceStack source) {
        // Only the config file is reread, and nothing is sent to players from here.
        WWCMConfig.reload();
        source.m_288197_(() -> Component.m_237115_("commands.wwcm.error.reload_success"), true);
        return 1;
    }

    /**
     * Always reports the season, then the biome, temperature, humidity and any unusual condition,
     * using the calendar's current year and month.
     */
    private static int executeClimate(CommandSourceStack source) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        CalendarManager calendarManager = CalendarManager.get(level);

        source.m_288197_(() -> Component.m_237110_("wwcm.calendar.season",
            calendarManager.getCurrentSeason().getDisplayName()), false);

        // Biome climate needs a player to locate, so other senders, such as the console, get the
        // no-data line after the season.
        if (source.m_81373_() instanceof ServerPlayer player) {
            Month month = calendarManager.getCurrentMonth();
            // The hemisphere comes from HemisphereContext as a string compared case-insensitively
            // with SOUTHERN, whereas executeHemisphere reads the boolean straight from
            // HemisphereSavedData.
            boolean southern = "SOUTHERN".equalsIgnoreCase(
                HemisphereContext.getHemisphere(level));
            Holder<Biome> biome = player.m_9236_().m_204166_(player.m_20183_());
            BiomeClimate.Result r = BiomeClimate.evaluate(biome,
                calendarManager.getCurrentYear(), month, southern);
            
            source.m_288197_(() -> Component.m_237110_("wwcm.calendar.climate.biome",
                BiomeNameFormatter.localized(biome)), false);
            source.m_288197_(() -> Component.m_237110_("wwcm.calendar.climate.temperature_label",
                Component.m_237115_(r.temperatureKey())), false);
            source.m_288197_(() -> Component.m_237110_("wwcm.calendar.climate.humidity_label",
                Component.m_237115_(r.humidityKey())), false);
            // The condition line is left out when the key equals the normal condition key, so only
            // unusual conditions are reported.
            if (!"wwcm.climate.condition.normal".equals(r.conditionKey())) {
                source.m_288197_(() -> Component.m_237110_("wwcm.calendar.climate.condition_label",
                    Component.m_237115_(r.conditionKey())), false);
            }
        } else {
            source.m_288197_(() -> Component.m_237115_("wwcm.calendar.climate.no_data"), false);
        }

        return 1;
    }

    private static int executeHemisphere(CommandSourceStack source) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        boolean southern = HemisphereSavedData.get(level).isSouthern();
        source.m_288197_(() -> Component.m_237110_(
            "commands.wwcm.hemisphere.get",
            Component.m_237115_("wwcm.world.hemisphere.value." + (southern ? "southern" : "northern"))
        ), false);
        return 1;
    }

    private static int executeHemisphereSet(CommandSourceStack source, boolean southern) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        HemisphereSavedData data = HemisphereSavedData.get(level);
        // The old value is kept so that clients and Serene Seasons are refreshed only when the
        // hemisphere actually flips, while setting the same value still replies with success.
        boolean previous = data.isSouthern();
        data.setSouthern(southern);
        source.m_288197_(() -> Component.m_237110_(
            "commands.wwcm.hemisphere.set.success",
            Component.m_237115_("wwcm.world.hemisphere.value." + (southern ? "southern" : "northern"))
        ), true);
        if (previous != southern) {
            syncToAllPlayers(level, CalendarManager.get(level));
            syncSereneSeasons(level);
        }
        return 1;
    }

    private static int executeDateMake(CommandSourceStack source, int day, int month, String name) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        // The event itself stores only day and month, so validation uses the current year, and the
        // failure message reports that year along with the day and month.
        int year = CalendarManager.get(level).getCurrentYear();
        if (!YearUtils.isValidDate(year, month, day)) {
            source.m_81352_(Component.m_237110_("commands.wwcm.dates.make.invalid", day, month, year));
            return 0;
        }
        EventCalendar.get(level).addPlayerEvent(day, month, name);
        // Clients are resynced so they see the new event, but syncSereneSeasons is not called.
        syncToAllPlayers(level, CalendarManager.get(level));
        source.m_288197_(() -> Component.m_237110_("commands.wwcm.dates.make.success",
            Component.m_237113_(name), day, month), true);
        return 1;
    }

    private static int executeDateList(CommandSourceStack source) {
        ServerLevel level = source.m_81372_().m_7654_().m_129880_(ServerLevel.f_46428_);
        EventCalendar cal = EventCalendar.get(level);
        // The header count and the loop each call getPlayerEvents separately, and every line has
        // the form day/month - name, for example "25/12 - Harvest".
        source.m_288197_(() -> Component.m_237110_("commands.wwcm.dates.list.header", cal.getPlayerEvents().size()), false);
        for (CalendarEvent e : cal.getPlayerEvents()) {
            source.m_288197_(() -> Component.m_237113_(e.getFixedDay() + "/" + e.getFixedMonth() + " - " + e.getDisplayName().getString()), false);
        }
        return 1;
    }

    private static void syncSereneSeasons(ServerLevel level) {
        WWCMMod.getSeasonManager().syncToSereneSeasons(level);
    }

    private static void syncToAllPlayers(ServerLevel level, CalendarManager calendarManager) {
        // With no running server, nothing happens at all, including the climate update.
        if (ServerLifecycleHooks.getCurrentServer() != null) {
            // The climate state is recomputed once per call, and the single packet built from it
            // is sent to every player on the server's list.
            ClimateState state = WWCMMod.getClimateManager().update(level);
            CalendarSyncPacket packet = CalendarSyncPacket.fromClimateState(state);
            for (ServerPlayer p : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
                WWCMNetwork.CHANNEL.sendTo(packet, p.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }
}
