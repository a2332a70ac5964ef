package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.hud.CalendarHUD;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The client-side jobs of shared/JOBS.md, each through the host example. */
class ClientJobsTest extends HostTest {

    @Test
    void hudShowsTheStateAndFollowsBiomeHemisphereAndConfig() {
        String out = run("tick 40", "hud");
        assertTrue(out.contains("x0.65 Monday, 1 de January • Year 1\nfill 302,21 to 415,22 #FFFFFFFF"), out);
        assertTrue(out.contains("Hemisphere: Sul") && out.contains("Biome: Plains") && out.contains("✦ New Year's Day"), out);
        assertTrue(run("biome minecraft:desert", "tick 40", "hud").contains("Biome: Desert"));
        assertTrue(run("/calendar hemisphere set north", "hud").contains("text 302,22 #AADDFF x0.65 Winter"));
        try {
            config("hud.position", "BOTTOM_LEFT");
            config("hud.scale", 1.0);
            String moved = run("hud");
            assertTrue(moved.contains("text 16,125 #FFFFFF x1.00 Monday"), moved);
            config("hud.enabled", false);
            assertFalse(run("hud").contains("text "));
        } finally {
            config("hud.enabled", true);
            config("hud.position", "TOP_RIGHT");
            config("hud.scale", 0.65);
        }
    }

    @Test
    void hudConditionLineComesFromTheBiomeClimate() {
        // January of year 1: wet; August of year 1: drought-focused; February: inactive.
        assertTrue(run("tick 40", "hud").contains("#55A0FF x0.65 Wet period"));
        assertTrue(run("/calendar set 10 8 1", "tick 40", "hud").contains("#FF5555 x0.65 Moderate drought"));
        String inactive = run("/calendar set 10 2 1", "tick 40", "hud");
        assertFalse(inactive.contains("drought") || inactive.contains("rain period"), inactive);
    }

    @Test
    void calendarItemOpensTheScreenAndShowsTheMonth() {
        String out = run("/calendar set 10 7 2024", "use", "hud");
        assertTrue(out.contains("[host] right-click with the calendar (cancelled)\n[host] screen open: Calendar"), out);
        assertTrue(out.contains("wwcm:month = 0.5"), out);
    }

    @Test
    void calendarScreenShowsTodayEventsAndTheSelectedDay() {
        String out = run("/calendar set 1 12 2024", "/calendar dates make 20 12 Picnic", "use", "screen");
        assertTrue(out.contains("text 174,46 #FFFFFF x1.00 December 2024"), out);
        assertTrue(out.contains("fill 166,100 to 188,120 #AA3A5F7A"), out);
        assertTrue(out.contains("fill 134,182 to 138,186 #FFB455FF"), out);
        assertTrue(out.contains("fill 158,182 to 162,186 #FF55A0FF"), out);
        assertTrue(out.contains("fill 86,204 to 90,208 #FFFFD700"), out);
        out = run("click 126 170", "screen");
        assertTrue(out.contains("text 214,97 #FFFFFF x1.00 • Picnic\ntext 208,115 #FFFFFF x1.00 20 de December"), out);
        out = run("click 150 20", "screen");
        assertTrue(out.contains("Condition: Normal") && out.contains(" ○"), out);
    }

    @Test
    void calendarScreenNavigationStopsAtTheCurrentYearsEnd() {
        String out = run("/calendar set 15 11 2024", "use", "click 325 45", "screen");
        assertTrue(out.contains("December 2024") && out.contains("widget [>] at 319,40 20x20 (inactive)"), out);
        assertTrue(out.contains("widget [Today] at 168,66 90x20\n"), out);
        out = run("click 70 45", "screen");
        assertTrue(out.contains("December 2023") && out.contains("widget [>>] at 343,40 20x20\n"), out);
        out = run("click 325 45", "screen");
        assertTrue(out.contains("January 2024") && out.contains("widget [>] at 319,40 20x20\n"), out);
        out = run("click 200 70", "screen");
        assertTrue(out.contains("November 2024") && out.contains("widget [Today] at 168,66 90x20 (inactive)"), out);
    }

    @Test
    void settingsScreenChangesAreSavedAndSeenInTheHud() {
        try {
            assertTrue(run("key 297").contains("[host] screen open: WWCM Settings"));
            run("click 200 70");
            assertFalse(WWCMConfig.isHudEnabled());
            run("click 200 100", "click 213 130");
            assertEquals("BOTTOM_LEFT", WWCMConfig.getHudPosition());
            assertEquals(1.0f, WWCMConfig.getHudScale(), 0.02f);
            run("/calendar reload", "click 200 70", "tick 1");
            assertTrue(run("hud").contains("text 16,114 #FFFFFF x1.00 Monday"));
            assertTrue(run("click 200 160", "click 200 220").contains("[host] no screen open"));
            assertEquals("TOP_RIGHT", WWCMConfig.getHudPosition());
            assertTrue(run("modconfig").contains("[host] screen open: WWCM Settings"));
        } finally {
            config("hud.enabled", true);
        }
    }

    @Test
    void playerEventsReachTheClient() {
        run("/calendar dates make 25 12 Party");
        assertEquals(List.of("25\u000112\u0001Party"), CalendarHUD.getInstance().getClientState().getPlayerEventEntries());
    }
}
