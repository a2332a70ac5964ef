/*
 * Replaces the 25.0F constant in CropBlock.randomTick with that constant divided by the current
 * fertility multiplier whenever the fertility effect is enabled in the config.
 */
package com.melvaren.wwcm.mixin;

import com.melvaren.wwcm.climate.ClimateEffectsBridge;
import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.world.level.block.CropBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Ajusta a chance de crescer do bloco CropBlock dividindo a constante 25.0F
 * de randomTick pelo multiplicador de fertilidade.
 */
@Mixin(CropBlock.class)
public abstract class CropGrowthMixin {

    @ModifyConstant(
            method = "randomTick",
            constant = @Constant(floatValue = 25.0F)
    )
    private float wwcm$scaleGrowthSpeedByFertility(float originalConstant) {
        if (!WWCMConfig.isFertilityEffectEnabled()) {
            return originalConstant;
        }

        float fertility = ClimateEffectsBridge.getFertilityMultiplier();
        // A multiplier of 1 changes nothing, and zero or a negative value would divide by zero or
        // flip the sign, so all three cases keep 25. Fertility 2.0 gives 12.5; fertility 0.5 gives
        // 50.
        if (fertility == 1.0f || fertility <= 0.0f) {
            return originalConstant;
        }

        return originalConstant / fertility;
    }
}
