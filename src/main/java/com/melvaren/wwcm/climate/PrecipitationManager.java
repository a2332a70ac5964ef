/*
 * Tracks a precipitation chance that moves gradually toward the profile's value and records the
 * result of level.m_46471_() on each update. It must be called repeatedly, because each call
 * closes only 5% of the remaining gap.
 */
package com.melvaren.wwcm.climate;

import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.server.level.ServerLevel;

public class PrecipitationManager {
    
    private float currentChance = 0.3f;
    private float targetChance = 0.3f;
    private boolean isRaining = false;
    
    public void update(ServerLevel level, ClimateProfile profile) {
        // When the feature is disabled, currentChance resets to 0.3, but targetChance and
        // isRaining keep their last values.
        if (!WWCMConfig.isRainPeriodsEnabled()) {
            currentChance = 0.3f;
            return;
        }
        
        targetChance = profile.getPrecipitationChance();
        
        // Example: current 0.30 and target 0.55 give diff 0.25, so the new current is 0.3125.
        float diff = targetChance - currentChance;
        currentChance += diff * 0.05f;
        
        isRaining = level.m_46471_();
    }
    
    public float getCurrentChance() {
        return currentChance;
    }
    
    public float getTargetChance() {
        return targetChance;
    }
    
    public boolean isRaining() {
        return isRaining;
    }
    
    /**
     * Bands are half-open. For example, 0.3125 is medium and exactly 0.65 is very_high.
     */
    public String getPrecipitationLevel() {
        if (currentChance < 0.25f) return "low";
        if (currentChance < 0.45f) return "medium";
        if (currentChance < 0.65f) return "high";
        return "very_high";
    }
}
