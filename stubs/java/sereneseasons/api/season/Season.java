// Stand-in for the Serene Seasons mod, written from this project's callers; not the real mod.
package sereneseasons.api.season;

public enum Season {
    SPRING, SUMMER, AUTUMN, WINTER;

    /** The twelve sub-seasons in cycle order, from the start of spring. */
    public enum SubSeason {
        EARLY_SPRING, MID_SPRING, LATE_SPRING,
        EARLY_SUMMER, MID_SUMMER, LATE_SUMMER,
        EARLY_AUTUMN, MID_AUTUMN, LATE_AUTUMN,
        EARLY_WINTER, MID_WINTER, LATE_WINTER
    }
}
