/*
 * Moves a temperature gradually toward the profile's value, closing 10% of the gap on each update.
 * When seasonal variation is disabled, it resets the current value to 20 and leaves the target
 * unchanged.
 */
package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.server.level.ServerLevel;

public class TemperatureManager {
    
    private float currentTemperature = 20.0f;
    private float targetTemperature = 20.0f;
    
    public void update(ServerLevel level, ClimateProfile profile) {
        if (!WWCMConfig.isSeasonalVariationEnabled()) {
            currentTemperature = 20.0f;
            return;
        }
        
        targetTemperature = profile.getTemperature();
        
        // Example: current 20 and target 8 give 20 + (-12 × 0.1) = 18.8, then 17.72 on the next
        // call.
        float diff = targetTemperature - currentTemperature;
        currentTemperature += diff * 0.1f;
    }
    
    public float getCurrentTemperature() {
        return currentTemperature;
    }
    
    public float getTargetTemperature() {
        return targetTemperature;
    }
}
