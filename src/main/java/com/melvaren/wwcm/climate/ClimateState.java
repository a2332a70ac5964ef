/*
 * Holds an immutable snapshot of one day's climate: calendar position, hemisphere, drought and
 * rain-period states, numeric climate values, weekday and event lists. The constructors copy the
 * lists and wrap the copies unmodifiable. Derived flags such as isFertile or isDroughtActive are
 * computed from the stored fields on each call. ClimateEffectsBridge.update reads fertility, the
 * two activity flags and the rain-period id from it.
 */
package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.Season;
import com.melvaren.wwcm.calendar.SeasonPhase;
import com.melvaren.wwcm.calendar.WeekDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClimateState {
    
    private final int year;
    private final int dayOfYear;
    private final Season season;
    private final SeasonPhase seasonPhase;
    private final String hemisphere;
    private final DroughtState droughtState;
    private final RainPeriodState rainPeriodState;
    private final float fertilityMultiplier;
    private final float temperature;
    private final float humidity;
    private final float precipitationChance;
    private final WeekDay weekDay;
    private final List<String> eventNames;
    private final List<String> playerEventEntries;
    
    /**
     * This shorter form fills playerEventEntries with an empty list.
     */
    public ClimateState(int year, int dayOfYear, Season season, SeasonPhase seasonPhase, String hemisphere,
                       DroughtState droughtState, RainPeriodState rainPeriodState,
                       float fertilityMultiplier, float temperature, float humidity, 
                       float precipitationChance, WeekDay weekDay, List<String> eventNames) {
        this(year, dayOfYear, season, seasonPhase, hemisphere, droughtState,
            rainPeriodState, fertilityMultiplier, temperature, humidity, precipitationChance,
            weekDay, eventNames, List.of());
    }

    public ClimateState(int year, int dayOfYear, Season season, SeasonPhase seasonPhase, String hemisphere,
                       DroughtState droughtState, RainPeriodState rainPeriodState,
                       float fertilityMultiplier, float temperature, float humidity, 
                       float precipitationChance, WeekDay weekDay, List<String> eventNames,
                       List<String> playerEventEntries) {
        this.year = year;
        this.dayOfYear = dayOfYear;
        this.season = season;
        this.seasonPhase = seasonPhase;
        this.hemisphere = hemisphere;
        this.droughtState = droughtState;
        this.rainPeriodState = rainPeriodState;
        this.fertilityMultiplier = fertilityMultiplier;
        this.temperature = temperature;
        this.humidity = humidity;
        this.precipitationChance = precipitationChance;
        this.weekDay = weekDay;
        // Null lists become empty. Otherwise the list is copied, so later changes to the caller's
        // list do not show through, and wrapped so the getters return lists that reject
        // modification.
        this.eventNames = eventNames == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(eventNames));
        this.playerEventEntries = playerEventEntries == null
            ? Collections.emptyList()
            : Collections.unmodifiableList(new ArrayList<>(playerEventEntries));
    }
    
    public int getYear() {
        return year;
    }
    
    public int getDayOfYear() {
        return dayOfYear;
    }
    
    public Season getSeason() {
        return season;
    }
    
    public SeasonPhase getSeasonPhase() {
        return seasonPhase;
    }
    
    public String getHemisphere() {
        return hemisphere;
    }
    
    /**
     * The comparison ignores case, so "southern" also matches. A null or any other hemisphere
     * string counts as not southern.
     */
    public boolean isSouthernHemisphere() {
        return "SOUTHERN".equalsIgnoreCase(hemisphere);
    }
    
    public DroughtState getDroughtState() {
        return droughtState;
    }
    
    public RainPeriodState getRainPeriodState() {
        return rainPeriodState;
    }
    
    /**
     * The constructor accepts null states, but this method and isRainPeriodActive need them to be
     * non-null.
     */
    public boolean isDroughtActive() {
        return droughtState.isActive();
    }
    
    public boolean isRainPeriodActive() {
        return rainPeriodState.isActive();
    }
    
    public float getFertilityMultiplier() {
        return fertilityMultiplier;
    }
    
    /**
     * The thresholds are strict, so a multiplier of exactly 0.95 or 1.05 is neither fertile nor
     * infertile. This matches ClimateLabels' normal band.
     */
    public boolean isFertile() {
        return fertilityMultiplier > 1.05f;
    }
    
    public boolean isInfertile() {
        return fertilityMultiplier < 0.95f;
    }
    
    public float getTemperature() {
        return temperature;
    }
    
    public float getHumidity() {
        return humidity;
    }
    
    public float getPrecipitationChance() {
        return precipitationChance;
    }
    
    public WeekDay getWeekDay() {
        return weekDay;
    }
    
    public List<String> getEventNames() {
        return eventNames;
    }

    public List<String> getPlayerEventEntries() {
        return playerEventEntries;
    }
    
    /**
     * Only eventNames is checked here; playerEventEntries does not count.
     */
    public boolean hasEvents() {
        return !eventNames.isEmpty();
    }
    
    /**
     * A new CalendarDate is built on each call, and the length of the year comes from it.
     */
    public int getDaysInYear() {
        return new CalendarDate(year, dayOfYear).getDaysInYear();
    }
}
