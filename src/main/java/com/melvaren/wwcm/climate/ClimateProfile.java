/*
 * Holds one month's climate values immutably and provides built-in defaults per month. getDefault
 * mirrors the month by six when northern and derives the season from the resulting month. It then
 * takes temperature, humidity, drought and storm chance from the month table, and takes
 * precipitation and fertility from per-season values. The returned profile stores the mirrored
 * month, not the month passed in.
 */
package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.Season;

public class ClimateProfile {
    
    private final Season season;
    private final Month month;
    private final float temperature;
    private final float humidity;
    private final float precipitationChance;
    private final float fertilityMultiplier;
    private final float droughtChance;
    private final float stormChance;
    
    /**
     * Values are stored exactly as given, with no range checks.
     */
    public ClimateProfile(Season season, Month month, float temperature, float humidity, 
                         float precipitationChance, float fertilityMultiplier, 
                         float droughtChance, float stormChance) {
        this.season = season;
        this.month = month;
        this.temperature = temperature;
        this.humidity = humidity;
        this.precipitationChance = precipitationChance;
        this.fertilityMultiplier = fertilityMultiplier;
        this.droughtChance = droughtChance;
        this.stormChance = stormChance;
    }
    
    public Season getSeason() { return season; }
    public Month getMonth() { return month; }
    public float getTemperature() { return temperature; }
    public float getHumidity() { return humidity; }
    public float getPrecipitationChance() { return precipitationChance; }
    public float getFertilityMultiplier() { return fertilityMultiplier; }
    public float getDroughtChance() { return droughtChance; }
    public float getStormChance() { return stormChance; }
    
    /**
     * The one-argument form always treats the month as southern, so no mirroring happens.
     */
    public static ClimateProfile getDefault(Month month) {
        return getDefault(month, true);
    }

    public static ClimateProfile getDefault(Month month, boolean southern) {
        // Example: northern JANUARY becomes JULY, which gives season WINTER, temperature 8,
        // humidity 80, precipitation 0.55 and fertility 0.60, and the result's getMonth() returns
        // JULY.
        if (!southern) {
            month = oppositeMonth(month);
        }

        Season season = getSeasonForMonth(month);

        // The switch covers every Month constant without a default. From each row, the final
        // profile keeps only temperature, humidity, drought chance and storm chance.
        ClimateProfile base = switch (month) {
            case JANUARY -> new ClimateProfile(season, month, 28.0f, 65.0f, 0.30f, 1.20f, 0.10f, 0.15f);
            case FEBRUARY -> new ClimateProfile(season, month, 27.0f, 68.0f, 0.35f, 1.15f, 0.12f, 0.18f);
            case MARCH -> new ClimateProfile(season, month, 22.0f, 70.0f, 0.40f, 1.10f, 0.10f, 0.20f);
            case APRIL -> new ClimateProfile(season, month, 18.0f, 72.0f, 0.45f, 1.00f, 0.08f, 0.22f);
            case MAY -> new ClimateProfile(season, month, 14.0f, 75.0f, 0.50f, 0.95f, 0.06f, 0.25f);
            case JUNE -> new ClimateProfile(season, month, 10.0f, 78.0f, 0.55f, 0.80f, 0.05f, 0.30f);
            case JULY -> new ClimateProfile(season, month, 8.0f, 80.0f, 0.60f, 0.75f, 0.04f, 0.35f);
            case AUGUST -> new ClimateProfile(season, month, 9.0f, 78.0f, 0.55f, 0.78f, 0.05f, 0.30f);
            case SEPTEMBER -> new ClimateProfile(season, month, 13.0f, 72.0f, 0.45f, 0.90f, 0.08f, 0.22f);
            case OCTOBER -> new ClimateProfile(season, month, 17.0f, 68.0f, 0.40f, 1.00f, 0.10f, 0.20f);
            case NOVEMBER -> new ClimateProfile(season, month, 22.0f, 65.0f, 0.35f, 1.10f, 0.12f, 0.18f);
            case DECEMBER -> new ClimateProfile(season, month, 26.0f, 62.0f, 0.30f, 1.15f, 0.14f, 0.15f);
        };

        // Fertility and precipitation are the same for all three months of a season. For example,
        // MARCH, APRIL and MAY all get fertility 0.85 and precipitation 0.55.
        float seasonFertility = switch (season) {
            case SPRING -> 1.15f;
            case SUMMER -> 1.20f;
            case AUTUMN -> 0.85f;
            case WINTER -> 0.60f;
        };

        float seasonPrecip = switch (season) {
            case SPRING -> 0.45f;
            case SUMMER -> 0.35f;
            case AUTUMN -> 0.55f;
            case WINTER -> 0.55f;
        };

        return new ClimateProfile(
            season,
            month,
            base.getTemperature(),
            base.getHumidity(),
            seasonPrecip,
            seasonFertility,
            base.getDroughtChance(),
            base.getStormChance()
        );
    }

    /**
     * Each month maps to the month six away, so applying the mapping twice returns the original
     * month.
     */
    private static Month oppositeMonth(Month month) {
        return switch (month) {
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
            case DECEMBER -> Month.JUNE;
        };
    }

    /**
     * The mapping is southern-style, with December to February as summer. Because it runs after
     * mirroring, northern JANUARY (as JULY) falls in WINTER.
     */
    private static Season getSeasonForMonth(Month month) {
        return switch (month) {
            case JANUARY, FEBRUARY, DECEMBER -> Season.SUMMER;
            case MARCH, APRIL, MAY -> Season.AUTUMN;
            case JUNE, JULY, AUGUST -> Season.WINTER;
            case SEPTEMBER, OCTOBER, NOVEMBER -> Season.SPRING;
        };
    }
}
