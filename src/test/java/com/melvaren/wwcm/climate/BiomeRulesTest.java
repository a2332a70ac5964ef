/*
 * Checks how a biome's temperature and downfall shift the month's climate labels, and how a biome
 * id becomes a display name.
 */
package com.melvaren.wwcm.climate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melvaren.wwcm.calendar.Month;
import com.melvaren.wwcm.util.BiomeNameFormatter;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

class BiomeRulesTest {

    /**
     * Builds a biome holder from an id string and a biome with the given temperature and downfall.
     */
    private static Holder<Biome> biome(String id, float temperature, float downfall) {
        return new Holder.Reference<>(ResourceKey.of(ResourceLocation.parse(id)), new Biome(temperature, downfall));
    }

    @Test
    void biomeShiftsAndClampsTheMonthsClimate() {
        // Southern January: 28 degrees, humidity 65, inactive in year 2.
        assertEquals(new BiomeClimate.Result("wwcm.label.temp.mild", "wwcm.label.hum.dry", "wwcm.climate.condition.normal"),
            BiomeClimate.evaluate(biome("minecraft:snowy_plains", 0.0F, 0.1F), 2, Month.JANUARY, true));
        // Northern January reads July: 8 degrees, raised to 22 in a warm biome; a wet biome keeps 65 at least.
        assertEquals(new BiomeClimate.Result("wwcm.label.temp.mild", "wwcm.label.hum.extremely_wet", "wwcm.climate.condition.normal"),
            BiomeClimate.evaluate(biome("minecraft:jungle", 0.95F, 0.8F), 2, Month.JANUARY, false));
        // With no biome, southern January of year 1 keeps the month's own hot and wet labels.
        assertEquals(new BiomeClimate.Result("wwcm.label.temp.hot", "wwcm.label.hum.wet", "wwcm.climate.condition.normal"),
            BiomeClimate.evaluate(null, 1, Month.JANUARY, true));
    }

    @Test
    void biomeNameFallsBackToItsPath() {
        // A known id gives its display name, an id without one keeps its path as is, and null
        // gives the unknown key.
        assertEquals("Desert", BiomeNameFormatter.fromKey("minecraft:desert"));
        assertEquals("cherry_grove", BiomeNameFormatter.fromKey("minecraft:cherry_grove"));
        assertEquals("wwcm.biome.unknown", BiomeNameFormatter.biomeKey(null));
    }
}
