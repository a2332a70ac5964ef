package com.melvaren.wwcm.calendar;

/**
 * Utilitaires de calcul lié aux années du calendrier WWCM.
 *
 * Le calendrier WWCM suit un format grégorien standard (voir Month.java
 * pour la durée des mois).
 */
public final class YearUtils {

    private YearUtils() {
        // Utilitaire statique
    }

    /**
     * Détermine si une année est bissextile selon le calendrier grégorien.
     *
     * @param year Année à vérifier
     * @return true si l'année est bissextile
     */
    public static boolean isLeapYear(int year) {
        // A year divisible by 4 is leap unless it is divisible by 100. A year divisible by 400 is
        // leap again.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Récupère le nombre total de jours dans une année donnée.
     *
     * @param year L'année
     * @return 366 pour les années bissextiles, 365 sinon
     */
    public static int getDaysInYear(int year) {
        return isLeapYear(year) ? 366 : 365;
    }

    /**
     * Récupère le nombre de jours dans un mois donné, en tenant compte
     * de l'année (bissextile ou non).
     *
     * @param year  L'année
     * @param month Le mois
     * @return Le nombre de jours dans ce mois
     */
    public static int getDaysInMonth(int year, Month month) {
        return month.getDaysInMonth(isLeapYear(year));
    }

    /**
     * Récupère le nombre de jours dans un mois donné par son numéro,
     * en tenant compte de l'année.
     *
     * @param year        L'année
     * @param monthNumber Numéro du mois (1-12)
     * @return Le nombre de jours dans ce mois
     */
    public static int getDaysInMonth(int year, int monthNumber) {
        Month month = Month.fromNumber(monthNumber);
        return getDaysInMonth(year, month);
    }

    /**
     * Récupère la position d'un jour dans l'année (1-365/366).
     *
     * @param year   L'année
     * @param month  Le mois
     * @param dayOfMonth Le jour du mois (1-31)
     * @return Le numéro du jour de l'année
     */
    public static int getDayOfYear(int year, Month month, int dayOfMonth) {
        boolean isLeap = isLeapYear(year);
        // Sums the lengths of the constants declared before month, so the result is right only
        // while Month declares January first, in calendar order. Example: March 1 in a non-leap
        // year is 31 + 28 + 1 = 60.
        int dayOfYear = 0;

        for (Month m : Month.values()) {
            if (m == month) {
                // dayOfMonth is added unchecked, so a day past the month's end gives a number
                // belonging to a later month.
                dayOfYear += dayOfMonth;
                break;
            }
            dayOfYear += m.getDaysInMonth(isLeap);
        }

        // If month matches no constant, such as null, this holds the full year length.
        return dayOfYear;
    }

    /**
     * Récupère la position d'un jour dans l'année, le mois étant donné
     * par son numéro.
     *
     * @param year        L'année
     * @param monthNumber Numéro du mois (1-12)
     * @param dayOfMonth  Le jour du mois (1-31)
     * @return Le numéro du jour de l'année
     */
    public static int getDayOfYear(int year, int monthNumber, int dayOfMonth) {
        Month month = Month.fromNumber(monthNumber);
        return getDayOfYear(year, month, dayOfMonth);
    }

    /**
     * Trouve le mois correspondant à un numéro de jour dans l'année.
     *
     * @param dayOfYear Le numéro du jour dans l'année (1-365/366)
     * @param leapYear true si l'année est bissextile
     * @return Le mois correspondant
     */
    public static Month getMonthFromDayOfYear(int dayOfYear, boolean leapYear) {
        return Month.fromDayOfYear(dayOfYear, leapYear);
    }

    /**
     * Récupère le jour du mois à partir d'un numéro de jour de l'année.
     *
     * @param dayOfYear Le numéro du jour dans l'année (1-365/366)
     * @param leapYear true si l'année est bissextile
     * @return Le jour du mois (1-31)
     */
    public static int getDayOfMonthFromDayOfYear(int dayOfYear, boolean leapYear) {
        // Day 60 in a non-leap year: 60 - 31 = 29 exceeds 28, then 29 - 28 = 1, so March 1. A
        // value of 0 or less is returned unchanged at the January step.
        int remaining = dayOfYear;
        for (Month month : Month.values()) {
            int daysInMonth = month.getDaysInMonth(leapYear);
            if (remaining <= daysInMonth) {
                return remaining;
            }
            remaining -= daysInMonth;
        }
        // Reached only when dayOfYear exceeds the year's length.
        return 31;
    }

    /**
     * Calcule le nombre de jours écoulés dans l'année avant le mois donné.
     *
     * @param year  L'année ciblée
     * @param month Le mois ciblé
     * @return Le nombre de jours des mois précédant ce mois
     */
    public static int getDaysElapsedBeforeMonth(int year, Month month) {
        // MARCH gives 59 in a non-leap year and 60 in a leap year.
        boolean isLeap = isLeapYear(year);
        int elapsed = 0;
        for (Month m : Month.values()) {
            if (m == month) {
                return elapsed;
            }
            elapsed += m.getDaysInMonth(isLeap);
        }
        return elapsed;
    }

    /**
     * Valide qu'une date donnée (année, mois, jour) est valide.
     *
     * @param year        L'année
     * @param monthNumber Le numéro du mois (1-12)
     * @param dayOfMonth  Le jour du mois
     * @return true si la date est valide
     */
    public static boolean isValidDate(int year, int monthNumber, int dayOfMonth) {
        // The range is checked first so that Month.fromNumber only receives 1..COUNT.
        if (monthNumber < 1 || monthNumber > Month.COUNT) {
            return false;
        }
        // Years below 1 are rejected here, although the other methods accept them.
        if (year < 1) {
            return false;
        }
        Month monthObj = Month.fromNumber(monthNumber);
        int maxDays = getDaysInMonth(year, monthObj);
        return dayOfMonth >= 1 && dayOfMonth <= maxDays;
    }
}
