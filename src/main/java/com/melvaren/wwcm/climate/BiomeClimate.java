/*
 * Maps a biome and a calendar month to three translation keys: a temperature band, a humidity band
 * and a weather-condition key. evaluate starts from the hemisphere-adjusted monthly ClimateProfile
 * and shifts its temperature and humidity by fixed offsets chosen from two biome climate values.
 * It then clamps the results and applies floors or caps, scales the profile's drought and rain
 * chances, and hands those chances to ClimateManager.deterministicConditionKey together with year
 * and month. tempKey and humKey turn the adjusted numbers into label keys, using the same
 * thresholds as ClimateLabels.
 */
package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.calendar.Month;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public final class BiomeClimate {

    private BiomeClimate() {}

    public record Result(String temperatureKey, String humidityKey, String conditionKey) {}

    public static Result evaluate(Holder<Biome> biome, int year, Month month, boolean southern) {
        ClimateProfile base = ClimateProfile.getDefault(month, southern);

        // A null holder, or a null value from m_203334_, skips all biome adjustment: the base
        // profile's numbers are labelled directly and the condition is fixed to normal.
        if (biome == null || biome.m_203334_() == null) {
            return neutralResult(base);
        }

        float physicsTemp = biome.m_203334_().getModifiedClimateSettings().f_47681_();
        float downfall = biome.m_203334_().getModifiedClimateSettings().f_47683_();

        float tempOffset = 0.0F;
        // Offsets only apply at the extremes. A value of physicsTemp strictly between 0.15 and 0.5
        // leaves the base temperature untouched, and downfall strictly between 0.4 and 0.6 leaves
        // humidity untouched.
        if (physicsTemp >= 0.5F) {
            tempOffset = 7.0F;
        } else if (physicsTemp <= 0.15F) {
            tempOffset = -7.0F;
        }

        float humOffset = 0.0F;
        if (downfall <= 0.15F) {
            humOffset = -18.0F;
        } else if (downfall <= 0.4F) {
            humOffset = -10.0F;
        } else if (downfall >= 0.8F) {
            humOffset = 18.0F;
        } else if (downfall >= 0.6F) {
            humOffset = 10.0F;
        }

        // Clamping keeps temperature in 2..45 and humidity in 5..95 before the floors and caps
        // below. These clamps can never push a value across a band boundary that the floors and
        // caps would then undo.
        float localTemp = clamp(base.getTemperature() + tempOffset, 2.0F, 45.0F);
        float localHum = clamp(base.getHumidity() + humOffset, 5.0F, 95.0F);

        // The floor and cap force the label regardless of month. For example, physicsTemp 0.8 with
        // a base of 8.0 gives 8 + 7 = 15, then max(15, 22) = 22, which tempKey labels mild, never
        // cold.
        if (physicsTemp >= 0.5F) {
            localTemp = Math.max(localTemp, 22.0F);
        } else if (physicsTemp <= 0.15F) {
            localTemp = Math.min(localTemp, 13.0F);
        }

        // Example: downfall 0.3 with base humidity 78 gives 78 - 10 = 68, then min(68, 50) = 50,
        // which humKey labels dry. Downfall 0.7 with base 62 gives 72, which already clears the 65
        // floor.
        if (downfall <= 0.4F) {
            localHum = Math.min(localHum, 50.0F);
        } else if (downfall >= 0.6F) {
            localHum = Math.max(localHum, 65.0F);
        }

        // Drought and rain are scaled on different breakpoints. For example, downfall 0.1 gives
        // drought ×1.6 and rain ×0.2, while downfall 0.3 gives drought ×1.6 but rain ×1.0. The
        // results are clamped to at most 0.45 and 0.95 before the condition key is chosen.
        float droughtChance = base.getDroughtChance() * (downfall <= 0.4F ? 1.6F : (downfall >= 0.6F ? 0.4F : 1.0F));
        float rainChance = base.getPrecipitationChance() * (downfall >= 0.6F ? 1.35F : (downfall <= 0.15F ? 0.2F : 1.0F));

        String conditionKey = ClimateManager.deterministicConditionKey(
            year,
            month,
            clamp(droughtChance, 0.0F, 0.45F),
            clamp(rainChance, 0.0F, 0.95F)
        );
        return new Result(tempKey(localTemp), humKey(localHum), conditionKey);
    }

    private static Result neutralResult(ClimateProfile base) {
        return new Result(tempKey(base.getTemperature()), humKey(base.getHumidity()), "wwcm.climate.condition.normal");
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Bands: below 12 is cold, 12 through 23 inclusive is mild, and above 23 is hot, so exactly
     * 23.0 reads mild.
     */
    public static String tempKey(float temperature) {
        if (temperature < 12.0F) {
            return "wwcm.label.temp.cold";
        }
        if (temperature <= 23.0F) {
            return "wwcm.label.temp.mild";
        }
        return "wwcm.label.temp.hot";
    }

    /**
     * Each band is half-open at its upper end, so exactly 35 is dry, 50 is normal, 65 is wet and
     * 80 is extremely wet.
     */
    public static String humKey(float humidity) {
        if (humidity < 35.0F) {
            return "wwcm.label.hum.extremely_dry";
        }
        if (humidity < 50.0F) {
            return "wwcm.label.hum.dry";
        }
        if (humidity < 65.0F) {
            return "wwcm.label.hum.normal";
        }
        if (humidity < 80.0F) {
            return "wwcm.label.hum.wet";
        }
        return "wwcm.label.hum.extremely_wet";
    }
}
