package com.melvaren.wwcm.weather;

/**
 * Represents weather events affecting vanilla weather state.
 */
public enum WeatherEvent {

    /** No weather event active. */
    NONE("none", 0.0f),

    /** Light rain. */
    LIGHT_RAIN("light_rain", 0.3f),

    /** Moderate rain. */
    MODERATE_RAIN("moderate_rain", 0.5f),

    /** Heavy rain. */
    HEAVY_RAIN("heavy_rain", 0.7f),

    /** Thunderstorm. */
    THUNDERSTORM("thunderstorm", 0.85f),

    /** Heatwave (no precipitation). */
    HEATWAVE("heatwave", 0.2f),

    /** Cold front. */
    COLD_FRONT("cold_front", 0.15f),

    /** Drought (no precipitation). */
    DROUGHT("drought", 0.1f);

    private final String name;
    private final float intensity;

    WeatherEvent(String name, float intensity) {
        this.name = name;
        this.intensity = intensity;
    }

    public String getName() {
        return name;
    }

    public float getIntensity() {
        return intensity;
    }

    /**
     * Exactly the four rain events, whose intensities rise with severity from 0.3 to 0.85.
     */
    public boolean isPrecipitation() {
        return this == LIGHT_RAIN || this == MODERATE_RAIN
            || this == HEAVY_RAIN || this == THUNDERSTORM;
    }

    /**
     * HEATWAVE counts as drought here, so the groups are disjoint: precipitation, drought and
     * cold. NONE belongs to none of them.
     */
    public boolean isDrought() {
        return this == DROUGHT || this == HEATWAVE;
    }

    public boolean isCold() {
        return this == COLD_FRONT;
    }
}
