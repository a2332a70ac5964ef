package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.calendar.CalendarDate;
import com.melvaren.wwcm.calendar.CalendarEvent;
import com.melvaren.wwcm.calendar.CalendarManager;
import com.melvaren.wwcm.calendar.EventCalendar;
import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.calendar.Season;
import com.melvaren.wwcm.calendar.SeasonPhase;
import com.melvaren.wwcm.calendar.WeekDay;
import com.melvaren.wwcm.config.WWCMConfig;
import com.melvaren.wwcm.world.HemisphereContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class ClimateManager
{
    private final TemperatureManager temperatureManager = new TemperatureManager();
    private final PrecipitationManager precipitationManager = new PrecipitationManager();
    private ClimateProfile currentProfile = null;

    public ClimateState update(ServerLevel level)
    {
        String hemisphere = HemisphereContext.getHemisphere(level);
        // Anything but "SOUTHERN" in any case, including null, counts as northern.
        boolean isSouthern = "SOUTHERN".equalsIgnoreCase(hemisphere);

        // Returns fixed defaults without touching currentProfile or the temperature and
        // precipitation managers, so their getters keep the values from the last enabled update.
        if (!WWCMConfig.isClimateEnabled())
        {
            CalendarDate date = CalendarManager.get(level).getCurrentDate();
            WeekDay weekDay = WeekDay.fromDayOfYear(date.getDayOfYear());
            List<String> eventNames = resolveEventNames(level, date);
            return buildState(level, date, Season.SUMMER, SeasonPhase.EARLY, DroughtState.NORMAL, RainPeriodState.NORMAL,
                    1.0f, 20.0f, 50.0f, 0.3f, hemisphere, weekDay, eventNames);
        }

        CalendarManager calManager = CalendarManager.get(level);
        CalendarDate date = calManager.getCurrentDate();
        Month month = calManager.getCurrentMonth();
        Season season = date.getSeason(isSouthern);
        SeasonPhase seasonPhase = date.getSeasonPhase(isSouthern);
        List<String> eventNames = resolveEventNames(level, date);
        WeekDay weekDay = WeekDay.fromDayOfYear(date.getDayOfYear());

        // Must be assigned before profileWithFertility and the compute methods below, which read
        // this field.
        currentProfile = ClimateProfile.getDefault(month, isSouthern);
        temperatureManager.update(level, currentProfile);
        precipitationManager.update(level, currentProfile);

        // Monthly stochastic activation, derived from a deterministic hash of year and month
        boolean monthActive = isClimateMonthActive(date.getYear(), month);
        DroughtState drought;
        RainPeriodState rainPeriod;
        float fertility;

        if (!monthActive)
        {
            drought = DroughtState.NORMAL;
            rainPeriod = RainPeriodState.NORMAL;
            fertility = computeFertility(profileWithFertility(1.0f));
        }
        else
        {
            // Monthly drought/wet focus: some months are drought-focused, others wet-focused
            boolean droughtFocused = isDroughtFocusedMonth(date.getYear(), month);
            if (droughtFocused)
            {
                drought = computeDroughtState(level, currentProfile);
                rainPeriod = RainPeriodState.NORMAL;
                // Caps fertility at 0.85: a profile value of 1.2 becomes 0.85, while 0.7 stays
                // 0.7.
                fertility = computeFertility(profileWithFertility(Math.min(currentProfile.getFertilityMultiplier(), 0.85f)));
            }
            else
            {
                drought = DroughtState.NORMAL;
                rainPeriod = computeRainPeriodState(level, currentProfile);
                // Raises fertility to at least 1.15: 0.9 becomes 1.15, while 1.3 stays 1.3.
                fertility = computeFertility(profileWithFertility(Math.max(currentProfile.getFertilityMultiplier(), 1.15f)));
            }
        }

        return buildState(level, date, season, seasonPhase, drought, rainPeriod, fertility,
                temperatureManager.getCurrentTemperature(), currentProfile.getHumidity(),
                precipitationManager.getCurrentChance(), hemisphere, weekDay, eventNames);
    }

    /** Creates a ClimateProfile adjusted to the given fertility (all other fields unchanged). */
    private ClimateProfile profileWithFertility(float fertility)
    {
        return new ClimateProfile(
                currentProfile.getSeason(),
                currentProfile.getMonth(),
                currentProfile.getTemperature(),
                currentProfile.getHumidity(),
                currentProfile.getPrecipitationChance(),
                fertility,
                currentProfile.getDroughtChance(),
                currentProfile.getStormChance()
        );
    }

    /**
     * Returns true if climate effects are active for this month.
     * Roughly 15% of months are active.
     */
    private static boolean isClimateMonthActive(int year, Month month)
    {
        int hash = deterministicHash(year, month);
        // Hash values 0..14 pass, 15 of 100.
        return hash < 15;
    }

    /**
     * Returns true if this month should have drought focus (vs. wet focus).
     */
    private static boolean isDroughtFocusedMonth(int year, Month month)
    {
        // The +1000 offset gives a different hash from the activation check for the same year and
        // month, so focus does not follow from activation.
        int hash = deterministicHash(year, month.ordinal() + 1000);
        // Values 50..99 pass, so half of the hash range is drought-focused.
        return hash >= 50; // 50/50 chance
    }

    /**
     * Delegates with the month ordinal as seed, so the activation check and the focus check use
     * different seeds for the same month.
     */
    public static int deterministicHash(int year, Month month)
    {
        return deterministicHash(year, month.ordinal());
    }

    /**
     * Deterministic: the same year and seed always give the same value, so a month's outcome does
     * not change across calls. Results fall in 0..99.
     */
    public static int deterministicHash(int year, int monthSeed)
    {
        long h = year * 31L + monthSeed * 17L + 7919L;
        h = (h ^ (h >>> 16)) * 0x45D9F3BL;
        h = (h ^ (h >>> 16)) * 0x45D9F3BL;
        h = h ^ (h >>> 16);
        return (int) (Math.abs(h) % 100);
    }

    /**
     * The month's condition key as update() decides it, from the deterministic hash alone and
     * without the noise: an inactive month is normal, a drought-focused month takes the drought
     * thresholds and a wet month the rain period thresholds.
     */
    public static String deterministicConditionKey(int year, Month month, float droughtChance, float rainChance)
    {
        if (!isClimateMonthActive(year, month))
        {
            return "wwcm.climate.condition.normal";
        }
        if (isDroughtFocusedMonth(year, month))
        {
            DroughtState drought = droughtChance >= 0.12f ? DroughtState.SEVERE_DROUGHT
                    : droughtChance >= 0.08f ? DroughtState.MODERATE_DROUGHT
                    : droughtChance >= 0.05f ? DroughtState.DRY : DroughtState.NORMAL;
            return drought.isActive() ? drought.getTranslationKey() : "wwcm.climate.condition.normal";
        }
        RainPeriodState rain = rainChance >= 0.55f ? RainPeriodState.EXTREME_RAIN_PERIOD
                : rainChance >= 0.45f ? RainPeriodState.HEAVY_RAIN_PERIOD
                : rainChance >= 0.35f ? RainPeriodState.WET : RainPeriodState.NORMAL;
        return rain.isActive() ? rain.getTranslationKey() : "wwcm.climate.condition.normal";
    }

    private ClimateState buildState(ServerLevel level, CalendarDate date, Season season, SeasonPhase seasonPhase,
                                    DroughtState drought, RainPeriodState rainPeriod, float fertility,
                                    float temperature, float humidity, float precipitation,
                                    String hemisphere, WeekDay weekDay, List<String> eventNames)
    {
        return new ClimateState(
                date.getYear(), date.getDayOfYear(), season, seasonPhase,
                hemisphere, drought, rainPeriod, fertility, temperature, humidity,
                precipitation, weekDay, eventNames, resolvePlayerEventEntries(level)
        );
    }

    /** The level's player events as "day \u0001 month \u0001 name", as the client reads them. */
    private List<String> resolvePlayerEventEntries(ServerLevel level)
    {
        List<String> entries = new ArrayList<>();
        for (CalendarEvent event : EventCalendar.get(level).getPlayerEvents())
        {
            entries.add(event.getFixedDay() + "\u0001" + event.getFixedMonth() + "\u0001" + event.getLiteralName());
        }
        return entries;
    }

    private List<String> resolveEventNames(ServerLevel level, CalendarDate date)
    {
        try
        {
            List<CalendarEvent> events = EventCalendar.get(level).getEventsOn(date);
            // List.of() is immutable while the loop result is not, so callers should not modify
            // the returned list.
            if (events.isEmpty()) return List.of();
            List<String> names = new ArrayList<>();
            for (CalendarEvent event : events)
            {
                names.add(event.getDisplayName().getString());
            }
            return names;
        }
        catch (Exception ignored)
        {
            return List.of();
        }
    }

    private DroughtState computeDroughtState(ServerLevel level, ClimateProfile p)
    {
        if (!WWCMConfig.isDroughtsEnabled())
        {
            return DroughtState.NORMAL;
        }

        float baseChance = p.getDroughtChance();
        // Maps the sine from [-1, 1] to [0, 1]. The month ordinal shifts the phase, so each month
        // samples a different point of the wave.
        double noise = Math.sin((level.m_46467_() / 24000.0) * 1.7 + p.getMonth().ordinal()) * 0.5 + 0.5;

        // A zero or negative chance never yields a non-normal state, whatever the noise.
        if (baseChance <= 0)
        {
            return DroughtState.NORMAL;
        }
        else if (baseChance >= 0.12f && noise > 0.85f)
        {
            return DroughtState.SEVERE_DROUGHT;
        }
        else if (baseChance >= 0.08f && noise > 0.70f)
        {
            return DroughtState.MODERATE_DROUGHT;
        }
        else if (baseChance >= 0.05f && noise > 0.55f)
        {
            return DroughtState.DRY;
        }

        return DroughtState.NORMAL;
    }

    private RainPeriodState computeRainPeriodState(ServerLevel level, ClimateProfile p)
    {
        if (!WWCMConfig.isRainPeriodsEnabled())
        {
            return RainPeriodState.NORMAL;
        }

        float baseChance = p.getPrecipitationChance();
        // Cosine with a different rate, so this wave does not track the drought wave.
        double noise = Math.cos((level.m_46467_() / 24000.0) * 1.3 + p.getMonth().ordinal()) * 0.5 + 0.5;

        if (baseChance <= 0)
        {
            return RainPeriodState.NORMAL;
        }
        else if (baseChance >= 0.55f && noise > 0.80f)
        {
            return RainPeriodState.EXTREME_RAIN_PERIOD;
        }
        else if (baseChance >= 0.45f && noise > 0.60f)
        {
            return RainPeriodState.HEAVY_RAIN_PERIOD;
        }
        else if (baseChance >= 0.35f && noise > 0.45f)
        {
            return RainPeriodState.WET;
        }

        return RainPeriodState.NORMAL;
    }

    private float computeFertility(ClimateProfile p)
    {
        if (!WWCMConfig.isFertilityCyclesEnabled())
        {
            return 1.0f;
        }
        return p.getFertilityMultiplier();
    }

    public ClimateProfile getCurrentProfile()
    {
        return currentProfile;
    }

    public float getCurrentTemperature()
    {
        return temperatureManager.getCurrentTemperature();
    }

    public float getCurrentHumidity()
    {
        // Before the first enabled update, this is 50, the same humidity as the disabled default.
        return currentProfile == null ? 50.0f : currentProfile.getHumidity();
    }

    public float getCurrentPrecipitationChance()
    {
        return precipitationManager.getCurrentChance();
    }

    public float getFertilityMultiplier()
    {
        // Returns the profile's own multiplier, not the clamped fertility placed in ClimateState
        // by update.
        return currentProfile == null ? 1.0f : currentProfile.getFertilityMultiplier();
    }

    public TemperatureManager getTemperatureManager()
    {
        return temperatureManager;
    }

    public PrecipitationManager getPrecipitationManager()
    {
        return precipitationManager;
    }
}
