package com.melvaren.wwcm.mixin;

import com.melvaren.wwcm.climate.ClimateEffectsBridge;
import com.melvaren.wwcm.config.WWCMConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Impede hidratação do solo durante seca (drought).
 *
 * Intercepta randomTick no HEAD com CallbackInfo cancelável: durante drought,
 * o método original não é executado e a umidade é definida explicitamente.
 */
@Mixin(FarmBlock.class)
public abstract class FarmBlockMixin {

    /**
     * Runs before the original body. Outside drought, or with the option off, the original
     * randomTick runs unchanged.
     */
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void wwcm$onDroughtRandomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (!WWCMConfig.isDryTillageEnabled()) return;

        if (ClimateEffectsBridge.isDroughtActive()) {
            int moisture = state.m_61143_(FarmBlock.f_53243_);
            // At moisture 0 nothing is written, but the original method is still cancelled.
            if (moisture > 0) {
                // Em seca, perde umidade; com fertilidade abaixo de 0.95 e
                // umidade de pelo menos 2, perde 2 níveis de uma vez.
                int step = 1;
                // For example, moisture 7 with fertility 0.9 drops to 5, while moisture 1 always
                // drops to 0.
                if (ClimateEffectsBridge.getFertilityMultiplier() < 0.95f && moisture >= 2) {
                    step = 2;
                }
                int next = Math.max(0, moisture - step);
                level.m_7731_(pos, state.m_61124_(FarmBlock.f_53243_, next), 2);
            }
            // Cancela o método original: a umidade é controlada aqui.
            ci.cancel();
        }
    }
}
