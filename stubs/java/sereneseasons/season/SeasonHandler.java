// Stand-in for the Serene Seasons mod, written from this project's callers; not the real mod.
package sereneseasons.season;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class SeasonHandler {
    private SeasonHandler() {}

    /** The level's season data, one per level. */
    public static SeasonSavedData getSeasonSavedData(Level level) {
        if (!(level instanceof ServerLevel serverLevel)) {
            throw new IllegalArgumentException("Season data lives on the server");
        }
        return serverLevel.m_8895_().m_164861_(SeasonSavedData::load, SeasonSavedData::new, "seasons");
    }

    /** Sends the cycle to the clients; here it is printed. */
    public static void sendSeasonUpdate(Level level) {
        int ticks = getSeasonSavedData(level).seasonCycleTicks;
        System.out.println("[serene seasons] cycle ticks " + ticks + " (" + new SeasonTime(ticks).getSubSeason() + ")");
    }
}
