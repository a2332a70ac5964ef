package com.melvaren.wwcm.client;

import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.Season;
import com.melvaren.wwcm.calendar.SeasonManager;
import com.melvaren.wwcm.calendar.SeasonPhase;
import com.melvaren.wwcm.calendar.WeekDay;
import com.melvaren.wwcm.climate.ClimateLabels;
import com.melvaren.wwcm.climate.ClimateManager;
import com.melvaren.wwcm.climate.ClimateProfile;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Logique de prévision d'un jour donné côté client.
 * Calcule les conditions à partir du hash déterministe du ClimateManager.
 */
@OnlyIn(Dist.CLIENT)
public final class ClimateForecast {

    private ClimateForecast() {}

    /**
     * Calcule la valeur de hash déterministe pour un mois donné
     * (délégué au ClimateManager).
     */
    public static int hashYearMonth(int year, Month month) {
        return ClimateManager.deterministicHash(year, month);
    }

    /**
     * Vérifie si un mois est considéré comme un mois de climat actif.
     */
    public static boolean isClimateMonthActive(int year, Month month) {
        // The result depends only on the year and month, so every day of a month shares it.
        return hashYearMonth(year, month) < 15;
    }

    /**
     * Vérifie si un mois est considéré comme un mois de sécheresse.
     * Délégué au ClimateManager pour le hash déterministe.
     */
    public static boolean isDroughtFocusedMonth(int year, Month month) {
        // Passes ordinal + 1000 as an int instead of the Month, so this flag comes from a
        // different hash input than isClimateMonthActive.
        return ClimateManager.deterministicHash(year, month.ordinal() + 1000) >= 50;
    }

    /**
     * Détermine la saison correspondant à un mois selon l'hémisphère.
     */
    public static Season seasonForMonth(Month month, boolean southern) {
        // For the north the month is first shifted six months, so JULY becomes JANUARY and yields
        // SUMMER.
        Month southernMonth = southern ? month : oppositeMonth(month);
        return switch (southernMonth) {
            case DECEMBER, JANUARY, FEBRUARY -> Season.SUMMER;
            case MARCH, APRIL, MAY -> Season.AUTUMN;
            case JUNE, JULY, AUGUST -> Season.WINTER;
            case SEPTEMBER, OCTOBER, NOVEMBER -> Season.SPRING;
        };
    }

    /**
     * Génère le profil de climat de base pour un mois.
     */
    public static ClimateProfile profileFor(Month month, boolean southern) {
        return ClimateProfile.getDefault(month, southern);
    }

    /**
     * Retourne le libellé humain pour une température en texte.
     */
    public static String temperatureLabel(int year, int dayOfYear, boolean southern) {
        CalendarDate date = new CalendarDate(year, dayOfYear);
        // Only the month containing dayOfYear matters. The year counts only through leap years
        // moving later day numbers across month boundaries.
        ClimateProfile profile = profileFor(date.getMonth(), southern);
        return ClimateLabels.temperatureLabel(profile.getTemperature()).getString();
    }

    /**
     * Retourne le libellé humain pour l'humidité en texte.
     */
    public static String humidityLabel(int year, int dayOfYear, boolean southern) {
        CalendarDate date = new CalendarDate(year, dayOfYear);
        ClimateProfile profile = profileFor(date.getMonth(), southern);
        return ClimateLabels.humidityLabel(profile.getHumidity()).getString();
    }

    /**
     * Clé de la condition de la journée (déterministe).
     */
    public static String conditionKey(int year, int dayOfYear, boolean southern) {
        CalendarDate date = new CalendarDate(year, dayOfYear);
        Month month = date.getMonth();
        ClimateProfile profile = profileFor(month, southern);
        // The key depends on the year, the month and that month's profile, not on the day, so it
        // stays the same across a month.
        return ClimateManager.deterministicConditionKey(
                year, month, profile.getDroughtChance(), profile.getPrecipitationChance());
    }

    /**
     * Icône représentant la condition du jour côté front-end.
     */
    public static String dayIcon(int year, int dayOfYear, boolean southern) {
        // The activity test runs first, so an inactive month shows "○" even when it is also
        // drought-focused.
        if (!isClimateMonthActive(year, new CalendarDate(year, dayOfYear).getMonth())) {
            return "○";
        }
        if (isDroughtFocusedMonth(year, new CalendarDate(year, dayOfYear).getMonth())) {
            return "☀";
        }
        return "☁";
    }

    /**
     * Retourne le jour de la semaine pour un jour de l'année.
     */
    public static WeekDay weekDay(int dayOfYear) {
        // No year is passed, so a given dayOfYear maps to the same weekday every year.
        return WeekDay.fromDayOfYear(dayOfYear);
    }

    /**
     * Retourne la phase de saison pour une date.
     */
    public static SeasonPhase phaseFor(int year, int dayOfYear, boolean southern) {
        return SeasonManager.getSeasonPhase(new CalendarDate(year, dayOfYear), southern);
    }

    private static Month oppositeMonth(Month month) {
        // There is no default branch, so adding a Month constant breaks compilation here until it
        // is paired.
        return switch (month) {
            case DECEMBER -> Month.JUNE;
            case JANUARY -> Month.JULY;
            case FEBRUARY -> Month.AUGUST;
            case MARCH -> Month.SEPTEMBER;
            case APRIL -> Month.OCTOBER;
            case MAY -> Month.NOVEMBER;
            case JUNE -> Month.DECEMBER;
            case JULY -> Month.JANUARY;
            case AUGUST -> Month.FEBRUARY;
            case SEPTEMBER -> Month.MARCH;
            case OCTOBER -> Month.APRIL;
            case NOVEMBER -> Month.MAY;
        };
    }
}
