/*
 * Turns climate numbers into translatable text components and opaque ARGB colours for display. The
 * temperature and humidity thresholds match BiomeClimate.tempKey and humKey. The fertility label
 * bands use the same 0.95 and 1.05 bounds as ClimateState.isInfertile and isFertile.
 */
package com.melvaren.wwcm.climate;

import net.minecraft.network.chat.Component;

public final class ClimateLabels {

    private ClimateLabels() {}

    public static Component temperatureLabel(float temperature) {
        if (temperature < 12.0F) {
            return Component.m_237115_("wwcm.label.temp.cold");
        }
        if (temperature <= 23.0F) {
            return Component.m_237115_("wwcm.label.temp.mild");
        }
        return Component.m_237115_("wwcm.label.temp.hot");
    }

    public static Component humidityLabel(float humidity) {
        if (humidity < 35.0F) {
            return Component.m_237115_("wwcm.label.hum.extremely_dry");
        }
        if (humidity < 50.0F) {
            return Component.m_237115_("wwcm.label.hum.dry");
        }
        if (humidity < 65.0F) {
            return Component.m_237115_("wwcm.label.hum.normal");
        }
        if (humidity < 80.0F) {
            return Component.m_237115_("wwcm.label.hum.wet");
        }
        return Component.m_237115_("wwcm.label.hum.extremely_wet");
    }

    /**
     * Example: 0.60 is extremely infertile, 0.80 is infertile, both 0.95 and 1.05 are normal, 1.20
     * is fertile, and 1.31 is extremely fertile.
     */
    public static Component fertilityLabel(float fertilityMultiplier) {
        if (fertilityMultiplier < 0.70F) {
            return Component.m_237115_("wwcm.label.fert.extremely_infertile");
        }
        if (fertilityMultiplier < 0.95F) {
            return Component.m_237115_("wwcm.label.fert.infertile");
        }
        if (fertilityMultiplier <= 1.05F) {
            return Component.m_237115_("wwcm.label.fert.normal");
        }
        if (fertilityMultiplier <= 1.30F) {
            return Component.m_237115_("wwcm.label.fert.fertile");
        }
        return Component.m_237115_("wwcm.label.fert.extremely_fertile");
    }

    /**
     * Only three colour bands exist. Here 0.95 is inclusive in the first band, so a value of
     * exactly 0.95 is labelled normal by fertilityLabel but gets the first colour. Values above
     * 1.05 share one colour whether fertile or extremely fertile.
     */
    public static int fertilityColor(float fertilityMultiplier) {
        if (fertilityMultiplier <= 0.95F) {
            return 0xFFFFAA00;
        }
        if (fertilityMultiplier <= 1.05F) {
            return 0xFFFFFF55;
        }
        return 0xFF55FF55;
    }

    /**
     * Uses the same boundaries as temperatureLabel, so the colour always agrees with the label.
     */
    public static int temperatureColor(float temperature) {
        if (temperature < 12.0F) {
            return 0xFF87CEFA;
        }
        if (temperature <= 23.0F) {
            return 0xFFFFFF55;
        }
        return 0xFFFF7F50;
    }
}
