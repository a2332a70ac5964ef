package com.melvaren.wwcm.calendar;

/**
 * Gestionnaire des saisons du calendrier.
 *
 * Les quatre saisons du calendrier WWCM sont définies par défaut pour
 * l'hémisphère sud :
 *   - Été   : Décembre, Janvier, Février (Dec 1 · Feb 28/29)
 *   - Automne : Mars, Avril, Mai (Mar 1 · May 31)
 *   - Hiver  : Juin, Juillet, Août (Jun 1 · Aug 31)
 *   - Printemps : Septembre, Octobre, Novembre (Sep 1 · Nov 30)
 *
 * Chaque saison comprend trois phases (début, milieu, fin).
 */
public final class SeasonManager {

    private SeasonManager() {
        // Utilitaire statique
    }

    /**
     * Détermine la saison correspondant au mois donné.
     * Par défaut, retourne la saison de l'hémisphère sud.
     *
     * @param month Le mois
     * @return La saison correspondante
     */
    public static Season getSeasonFromMonth(Month month) {
        // Defaults to the southern hemisphere, so MARCH gives AUTUMN.
        return getSeasonFromMonth(month, true);
    }

    /**
     * Détermine la saison correspondant au mois donné.
     *
     * @param month        Le mois
     * @param southern     true pour l'hémisphère sud, false pour le nord
     * @return La saison correspondante
     */
    public static Season getSeasonFromMonth(Month month, boolean southern) {
        // A switch expression over the enum has no default, so adding a Month constant stops
        // compilation until it is mapped here.
        Season southernSeason = switch (month) {
            case DECEMBER,
                 JANUARY,
                 FEBRUARY    -> Season.SUMMER;
            case MARCH,
                 APRIL,
                 MAY         -> Season.AUTUMN;
            case JUNE,
                 JULY,
                 AUGUST      -> Season.WINTER;
            case SEPTEMBER,
                 OCTOBER,
                 NOVEMBER    -> Season.SPRING;
        };

        // The northern season is derived from the southern one through opposite(), so the month
        // table above is the only one to maintain.
        return southern ? southernSeason : southernSeason.opposite();
    }

    /**
     * Détermine la saison correspondant au mois donné par son numéro
     * (hémisphère sud).
     *
     * @param monthNumber Numéro du mois (1-12)
     * @return La saison correspondante
     */
    public static Season getSeasonFromMonthNumber(int monthNumber) {
        // Nothing here checks the 1-12 range; an out-of-range number is left entirely to
        // Month.fromNumber.
        return getSeasonFromMonth(Month.fromNumber(monthNumber));
    }

    /**
     * Déterminer la phase temporelle actuelle au sein de la saison
     * (hémisphère sud).
     *
     * @param date La date calendaire à analyser
     * @return La phase temporelle au sein de la saison
     */
    public static SeasonPhase getSeasonPhase(CalendarDate date) {
        return getSeasonPhase(date, true);
    }

    /**
     * Déterminer la phase temporelle au sein de la saison.
     *
     * @param date     La date calendaire à analyser
     * @param southern true pour l'hémisphère sud
     * @return La phase temporelle au sein de la saison
     */
    public static SeasonPhase getSeasonPhase(CalendarDate date, boolean southern) {
        Season season = getSeasonFromMonth(date.getMonth(), southern);

        // Déterminer les bornes de la saison en jours de l'année
        Month startMonth = getSeasonStartMonth(season, southern);
        Month endMonth = getSeasonEndMonth(season, southern);

        // Both bounds use the date's own year, so for a January date the December start is taken
        // from that same year.
        int seasonStartDay = YearUtils.getDayOfYear(date.getYear(),
                startMonth, 1);
        int seasonEndDay = YearUtils.getDayOfYear(date.getYear(),
                endMonth, endMonth.getDaysInMonth(date.isLeapYear()));

        // For southern summer in a non-leap year, start is day 335 (Dec 1) and end is day 59 (Feb
        // 28), so this is -275 before the wrap below.
        int seasonLength = seasonEndDay - seasonStartDay + 1;
        int progressInSeason = date.getDayOfYear() - seasonStartDay;

        // Gérer le chevauchement de l'année (ex: décembre suivi de janvier)
        if (seasonEndDay < seasonStartDay) {
            // Only a season spanning the new year gets here. Adding 365 gives 90 days. Jan 15 (day
            // 15) gives 15 - 335 + 365 = 45, a ratio of 0.5 (MID), while Dec 10 gives 9 and is
            // left unshifted.
            int daysInYear = YearUtils.getDaysInYear(date.getYear());
            seasonLength += daysInYear;
            if (progressInSeason < 0) {
                progressInSeason += daysInYear;
            }
        }

        // The last day gives (length - 1) / length, so a valid date stays below 1.0. The clamp
        // still bounds any ratio outside 0..1 before fromProgress.
        float progressRatio = (float) progressInSeason / seasonLength;
        return SeasonPhase.fromProgress(Math.max(0.0f,
                Math.min(1.0f, progressRatio)));
    }

    /**
     * Récupère le premier mois de la saison (hémisphère sud).
     *
     * @param season La saison
     * @return Le premier mois de la saison
     */
    public static Month getSeasonStartMonth(Season season) {
        return getSeasonStartMonth(season, true);
    }

    /**
     * Récupère le premier mois de la saison.
     *
     * @param season   La saison
     * @param southern true pour l'hémisphère sud
     * @return Le premier mois de la saison
     */
    public static Month getSeasonStartMonth(Season season, boolean southern) {
        Month southernStart = switch (season) {
            case SUMMER -> Month.DECEMBER;
            case AUTUMN -> Month.MARCH;
            case WINTER -> Month.JUNE;
            case SPRING -> Month.SEPTEMBER;
        };

        // For the north it returns the southern start of season.opposite(). The one-argument
        // overload passes true, so the recursion stops after one step.
        return southern ? southernStart
                : getSeasonStartMonth(season.opposite());
    }

    /**
     * Récupère le dernier mois de la saison (hémisphère sud).
     *
     * @param season La saison
     * @return Le dernier mois de la saison
     */
    public static Month getSeasonEndMonth(Season season) {
        return getSeasonEndMonth(season, true);
    }

    /**
     * Récupère le dernier mois de la saison.
     *
     * @param season   La saison
     * @param southern true pour l'hémisphère sud
     * @return Le dernier mois de la saison
     */
    public static Month getSeasonEndMonth(Season season, boolean southern) {
        Month southernEnd = switch (season) {
            case SUMMER -> Month.FEBRUARY;
            case AUTUMN -> Month.MAY;
            case WINTER -> Month.AUGUST;
            case SPRING -> Month.NOVEMBER;
        };

        return southern ? southernEnd
                : getSeasonEndMonth(season.opposite());
    }

    /**
     * Récupère le jour de l'année correspondant au début de la saison.
     *
     * @param year   L'année
     * @param season La saison
     * @return Le numéro du jour de l'année (1-365/366)
     */
    public static int getSeasonStartDayOfYear(int year, Season season) {
        // Always uses the southern table; there is no hemisphere parameter.
        Month startMonth = getSeasonStartMonth(season);
        return YearUtils.getDayOfYear(year, startMonth, 1);
    }

    /**
     * Récupère le jour de l'année correspondant à la fin de la saison.
     *
     * @param year   L'année
     * @param season La saison
     * @return Le numéro du jour de l'année (1-365/366)
     */
    public static int getSeasonEndDayOfYear(int year, Season season) {
        Month endMonth = getSeasonEndMonth(season);
        // For SUMMER this is February's last day, which is smaller than the start day, so callers
        // comparing start and end must allow the wrap.
        return YearUtils.getDayOfYear(year, endMonth,
                endMonth.getDaysInMonth(YearUtils.isLeapYear(year)));
    }

    /**
     * Détermine si la date correspond à une transition entre saisons
     * (premier jour d'une nouvelle saison).
     *
     * @param date La date à vérifier
     * @return true si c'est le début d'une nouvelle saison
     */
    public static boolean isSeasonTransitionDay(CalendarDate date) {
        // Only the first days of December, March, June and September can match.
        for (Season season : Season.values()) {
            int startDay = getSeasonStartDayOfYear(date.getYear(), season);
            if (date.getDayOfYear() == startDay) {
                return true;
            }
        }
        return false;
    }
}
