/*
 * Drives the server-side jobs through typed commands and ticks on a fresh world, then checks the
 * printed output, saved state and the client's mirrored state. Each test starts from default
 * config, and any test that edits the config restores it in a finally block so later tests see the
 * defaults. Ticks move world time, and 24000 ticks advance one calendar day.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaren.wwcm.WWCMMod;
import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.hud.CalendarHUD;
import com.melvaren.wwcm.network.WWCMNetwork;
import com.melvaren.wwcm.world.HemisphereContext;

import java.io.File;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/** The server-side jobs of shared/JOBS.md, each through the host example. */
class ServerJobsTest extends HostTest {

    @Test
    void loadingRegistersTheItemConfigChannelAndSereneSeasons() {
        assertTrue(started.contains("[registry] item wwcm:calendar"));
        assertTrue(started.contains("[registry] creative_mode_tab wwcm:wwcm_tab"));
        // The config file exists because the host writes it at start after HostTest deletes it.
        assertTrue(new File("config/wwcm-common.toml").isFile());
        assertTrue(WWCMNetwork.CHANNEL != null);
        assertTrue(WWCMMod.getSeasonManager().isSereneSeasonsDetected());
    }

    @Test
    void eachDayOfWorldTimeIsOneCalendarDayAcrossALeapDay() {
        // 2024 is a leap year, so each day of ticks goes 28 February, 29 February, then 1 March.
        String out = run("/calendar set 28 2 2024", "tick 24000", "/calendar", "tick 24000", "/calendar");
        assertTrue(out.contains("29 de February"));
        assertTrue(out.contains("1 de March"));
    }

    @Test
    void calendarCommandShowsTheDate() {
        String out = run("/calendar set 25 12 2024", "/calendar");
        // Day 360 is 335 days through November plus 25; (360-1) % 7 is 2, so WEDNESDAY; December
        // is summer in the default south.
        assertTrue(out.contains("Year 2024\n25 de December\nSeason: Summer\nDay 360 of 366\nDay of the week: Wednesday\n"
            + "Today's events:\n - Christmas\n"), out);
    }

    @Test
    void setChangesAValidDateOnly() {
        String out = run("tick 1", "/calendar set 15 3 2024", "/calendar set 31 2 2023", "/calendar set 15 13 2024");
        assertTrue(out.contains("[serene seasons] cycle ticks 1152000 (EARLY_AUTUMN)"));
        assertTrue(out.contains("Date set to 15 de March\nDate set to 15 de March\n"), out);
        // Month 13 is rejected by the argument's range before the command runs.
        assertTrue(out.contains("[failure] Integer must not be more than 12, found 13"));
        // Neither rejected request moved the year off 2024.
        assertEquals(2024, CalendarManager.get(overworld()).getCurrentYear());
    }

    @Test
    void addMovesTheDateBothWays() {
        // 10 January 2024 minus 20 days goes 10 back to 31 December, then 10 more to 21 December
        // 2023; adding 30 gives 20 January 2024.
        String out = run("/calendar set 10 1 2024", "/calendar add -20", "/calendar", "/calendar add 30", "/calendar");
        assertTrue(out.contains("Year 2023\n21 de December"), out);
        assertTrue(out.contains("Year 2024\n20 de January"), out);
    }

    @Test
    void reloadRereadsTheConfigFile() {
        try {
            config("hud.position", "BOTTOM_LEFT");
            assertTrue(run("/calendar reload").contains("Configuration reloaded"));
            // The reload picked up the value written to the file.
            assertEquals("BOTTOM_LEFT", WWCMConfig.getHudPosition());
        } finally {
            config("hud.position", "TOP_RIGHT");
        }
    }

    @Test
    void playerEventsAreMadeListedAndValidated() {
        String out = run("/calendar set 1 1 2023", "/calendar dates make 25 12 Big Party", "/calendar dates make 29 2 Oops",
            "/calendar dates list");
        assertTrue(out.contains("Added event \"Big Party\" on 25/12"), out);
        // The current year 2023 is not a leap year, so 29/2 is rejected and only one event is
        // listed.
        assertTrue(out.contains("[failure] Invalid date: 29/2/2023"), out);
        assertTrue(out.contains("Player events (1):\n25/12 - Big Party"), out);
    }

    @Test
    void climateCommandReadsThePlayersBiome() {
        String out = run("/calendar set 10 7 2024", "biome minecraft:desert", "/calendar climate");
        // July is winter in the south, and the desert biome gives Mild and Normal.
        assertTrue(out.contains("Season: Winter\nBiome: Desert\nTemperature: Mild\nHumidity: Normal\n"), out);
    }

    @Test
    void hemisphereIsShownAndSet() {
        String out = run("tick 1", "/calendar hemisphere", "/calendar hemisphere set north", "/calendar hemisphere");
        assertTrue(out.contains("Current hemisphere: Southern\nHemisphere set to Northern\n"), out);
        // Switching to north moves the serene seasons cycle to the opposite season.
        assertTrue(out.contains("[serene seasons] cycle ticks 1920000 (MID_WINTER)"), out);
        assertTrue(out.endsWith("Current hemisphere: Northern\n"), out);
    }

    @Test
    void aPendingHemisphereChoiceReachesEveryDimension() {
        ServerLevel nether = new ServerLevel(overworld().m_7654_(), new File(world, "DIM-1"), null);
        HemisphereContext.setPendingChoice(false);
        // A pending false choice applies to any level, even one made after the choice, and reads
        // as northern.
        assertEquals("NORTHERN", HemisphereContext.getHemisphere(nether));
        assertTrue(run("/calendar hemisphere").contains("Current hemisphere: Northern"));
    }

    @Test
    void onlyAnOperatorChangesTheCalendar() {
        String out = run("deop", "/calendar set 1 6 2024", "/calendar add 5", "/calendar reload",
            "/calendar dates make 1 1 Party", "/calendar hemisphere set north", "/calendar", "/calendar dates list",
            "/calendar hemisphere");
        // Splitting on the failure text and subtracting one counts failures: five for set, add,
        // reload, dates make and hemisphere set.
        assertEquals(5, out.split("\\[failure] Incorrect argument for command", -1).length - 1, out);
        // The three reading commands still answer, showing nothing changed.
        assertTrue(out.contains("Year 1\n1 de January") && out.contains("Player events (0):")
            && out.contains("Current hemisphere: Southern"), out);
        // Once op again, adding 5 to 1 January gives 6 January.
        assertTrue(run("op", "/calendar add 5", "/calendar").contains("6 de January"));
    }

    @Test
    void climateFollowsTheMonthAndFallsBackWhenDisabled() {
        // January of year 1 is an active, wet month in the south.
        run("tick 20");
        assertEquals("WET", CalendarHUD.getInstance().getClientState().getRainPeriodState().name());
        // January of year 1 is wet and active, so fertility is 1.2.
        assertEquals(1.2f, CalendarHUD.getInstance().getClientState().getFertilityMultiplier());
        try {
            config("climate.enabled", false);
            run("tick 100");
            assertEquals("NORMAL", CalendarHUD.getInstance().getClientState().getRainPeriodState().name());
            // With climate disabled, the rain state drops to NORMAL and temperature to 20.0.
            assertEquals(20.0f, CalendarHUD.getInstance().getClientState().getTemperature());
        } finally {
            config("climate.enabled", true);
        }
    }

    @Test
    void notificationsAnnounceChangesBehindTheirSwitches() {
        String first = run("tick 1");
        // The first tick on a new world announces neither a season nor a new year.
        assertFalse(first.contains("new season") || first.contains("New Year!"), first);
        // One day from 31 December 2024 reaches 1 January 2025, which brings the events, wet alert
        // and greeting.
        String out = first + run("/calendar set 31 12 2024", "tick 24000");
        assertTrue(out.contains("[chat] [WWCM] Today's events: New Year's Day, New Year Bonus"), out);
        assertTrue(out.contains("[chat] [WWCM] Climate alert: Wet period"), out);
        assertTrue(out.contains("[chat] [WWCM] Happy New Year! Welcome to year 2025"), out);
        try {
            config("notifications.season_changes", false);
            // 1 March starts southern autumn, but the switch is off, so nothing is announced.
            assertFalse(run("/calendar set 1 3 2025", "tick 1").contains("new season"));
        } finally {
            config("notifications.season_changes", true);
        }
        // With the switch back on, 1 June announces Winter.
        assertTrue(run("/calendar set 1 6 2025", "tick 1").contains("[chat] [WWCM] A new season begins: Winter"));
    }

    @Test
    void rainPeriodStartsRainAndDroughtClearsIt() {
        // August of year 3 is a wet month in the southern winter, the rainiest season.
        String out = run("/calendar set 10 8 3", "tick 400");
        assertTrue(out.contains("Climate alert: Extreme rain period") && out.contains("[weather] rain on for "), out);
        // The rain period has turned rain on in the overworld.
        assertTrue(overworld().m_46471_());
        // August of year 1 is drought-focused; the drought shows once the noise passes its threshold.
        out = run("/calendar set 10 8 1", "tick 1300");
        assertTrue(out.contains("Climate alert: Dry") && !overworld().m_46471_(), out);
        overworld().m_8606_(0, 6000, true, false);
        // While the drought holds, weather set to rain is cleared within 400 ticks.
        assertTrue(run("tick 400").contains("[weather] rain off, thunder off, clear for 12000 ticks"));
    }

    @Test
    void clientsReceiveTheCalendarOnLoginAndDayChange() {
        assertEquals(1, CalendarHUD.getInstance().getClientState().getDayOfYear());
        run("tick 24000");
        assertEquals(2, CalendarHUD.getInstance().getClientState().getDayOfYear());
        run("/calendar set 15 3 2024", "respawn");
        // Day 75 is 31+29+15 for 15 March 2024, pushed to the client on respawn.
        assertEquals(75, CalendarHUD.getInstance().getClientState().getDayOfYear());
        run("logout", "/calendar set 1 6 2024", "tick 100");
        // While logged out, the client keeps the old day.
        assertEquals(75, CalendarHUD.getInstance().getClientState().getDayOfYear());
        run("login");
        // Login sends 1 June 2024: 152 days through May plus 1 is 153.
        assertEquals(153, CalendarHUD.getInstance().getClientState().getDayOfYear());
    }

    @Test
    void sereneSeasonsFollowsTheMonth() {
        // 1 January of year 1 in the south maps to MID_SUMMER.
        assertTrue(run("tick 1").contains("[serene seasons] cycle ticks 768000 (MID_SUMMER)"));
        // 28 February 2023 plus one day is 1 March, so EARLY_AUTUMN.
        assertTrue(run("/calendar set 28 2 2023", "tick 24000").contains("(EARLY_AUTUMN)"));
    }

    @Test
    void savedDataSurvivesARestart() {
        run("/calendar set 24 12 2024", "/calendar hemisphere set north", "/calendar dates make 1 5 Fair", "tick 5");
        restart();
        String out = run("/calendar", "/calendar hemisphere", "/calendar dates list", "tick 1");
        assertTrue(out.contains("24 de December"), out);
        assertTrue(out.contains("Current hemisphere: Northern"), out);
        assertTrue(out.contains("1/5 - Fair"), out);
        // After a restart no chat lines appear, so saved state does not re-announce the date,
        // season or events.
        assertFalse(out.contains("[chat]"), out);
    }
}
