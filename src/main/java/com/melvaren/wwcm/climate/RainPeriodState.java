/*
 * Lists four rain-period levels, each with a translation-key suffix and a numeric id from 0 to 3.
 * fromId turns an id back into its level, and every level except NORMAL counts as active.
 */
package com.melvaren.wwcm.climate;

public enum RainPeriodState {
    NORMAL("normal", 0),
    WET("wet", 1),
    HEAVY_RAIN_PERIOD("heavy_rain_period", 2),
    EXTREME_RAIN_PERIOD("extreme_rain_period", 3);
    
    private final String translationKey;
    private final int id;
    
    RainPeriodState(String translationKey, int id) {
        this.translationKey = translationKey;
        this.id = id;
    }
    
    public String getTranslationKey() {
        // For example, HEAVY_RAIN_PERIOD yields "wwcm.rain_period.heavy_rain_period".
        return "wwcm.rain_period." + translationKey;
    }
    
    public int getId() {
        return id;
    }
    
    public boolean isActive() {
        return this != NORMAL;
    }
    
    /**
     * Unknown ids fall back to NORMAL, which isActive reports as inactive.
     */
    public static RainPeriodState fromId(int id) {
        for (RainPeriodState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return NORMAL;
    }
}
