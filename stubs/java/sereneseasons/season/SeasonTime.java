// Stand-in for the Serene Seasons mod, written from this project's callers; not the real mod.
package sereneseasons.season;

import sereneseasons.api.season.Season;

/** A point in the season cycle. */
public class SeasonTime {
    /** Days in one sub-season, as the mod's config sets it. */
    public static final int SUB_SEASON_DAYS = 8;
    public static final SeasonTime ZERO = new SeasonTime(0);

    private final int time;

    public SeasonTime(int time) {
        this.time = time;
    }

    public int getSubSeasonDuration() {
        return SUB_SEASON_DAYS * 24000;
    }

    public Season.SubSeason getSubSeason() {
        int index = (time / getSubSeasonDuration()) % Season.SubSeason.values().length;
        return Season.SubSeason.values()[index];
    }
}
