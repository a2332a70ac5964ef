/*
 * Checks which condition key a year, month and two values produce: the month decides whether
 * drought or rain thresholds apply, or none.
 */
package com.melvaren.wwcm.climate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melvaren.wwcm.calendar.Month;

import org.junit.jupiter.api.Test;

class ConditionKeyTest {

    @Test
    void activeDroughtMonthTakesTheDroughtThresholds() {
        // August of year 1 is active and drought-focused.
        assertEquals("wwcm.drought.severe_drought", ClimateManager.deterministicConditionKey(1, Month.AUGUST, 0.12f, 0.9f));
        // In a drought month, only the first value matters: 0.05 still reads dry, 0.04 falls to
        // normal.
        assertEquals("wwcm.drought.dry", ClimateManager.deterministicConditionKey(1, Month.AUGUST, 0.05f, 0.9f));
        assertEquals("wwcm.climate.condition.normal", ClimateManager.deterministicConditionKey(1, Month.AUGUST, 0.04f, 0.9f));
    }

    @Test
    void activeWetMonthTakesTheRainThresholds() {
        // January of year 1 is active and wet.
        assertEquals("wwcm.rain_period.extreme_rain_period", ClimateManager.deterministicConditionKey(1, Month.JANUARY, 0.2f, 0.55f));
        // In a wet month, the second value decides: 0.55 is extreme, 0.35 wet and 0.3 normal.
        assertEquals("wwcm.rain_period.wet", ClimateManager.deterministicConditionKey(1, Month.JANUARY, 0.2f, 0.35f));
        assertEquals("wwcm.climate.condition.normal", ClimateManager.deterministicConditionKey(1, Month.JANUARY, 0.2f, 0.3f));
    }

    @Test
    void inactiveMonthIsNormal() {
        // An inactive month stays normal even with both values high.
        assertEquals("wwcm.climate.condition.normal", ClimateManager.deterministicConditionKey(1, Month.FEBRUARY, 0.45f, 0.95f));
    }
}
