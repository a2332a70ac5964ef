/*
 * Edits three HUD settings: whether it is shown, which of six anchor positions it uses and its
 * scale. Each change is written straight to WWCMConfig as its control changes, and a reset button
 * restores fixed defaults. m_7856_ builds the controls from the stored values, and the labels of
 * the position button and slider are rebuilt from WWCMConfig after each write. ResettableSlider
 * lets resetDefaults push a new scale into the slider, and the done button returns to the screen
 * given to the constructor.
 */
package com.melvaren.wwcm.client.gui;

import com.melvaren.wwcm.config.WWCMConfig;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Tela de configurações simples.
 * Controla visibilidade, posição e escala do HUD.
 */
@OnlyIn(Dist.CLIENT)
public class WWCMConfigScreen extends Screen {

    /**
     * Array order is the cycle order; entries are matched case-insensitively against the stored
     * position and lowercased to build the label's translation key.
     */
    private static final String[] POSITIONS = {
            "TOP_LEFT", "TOP_CENTER", "TOP_RIGHT",
            "BOTTOM_LEFT", "BOTTOM_CENTER", "BOTTOM_RIGHT"
    };

    private final Screen parent;

    private CycleButton<Boolean> enabledButton;
    private Button positionButton;
    private AbstractSliderButton scaleSlider;
    private Button resetButton;

    private boolean previewEnabled = true;

    public WWCMConfigScreen(Screen parent) {
        super(Component.m_237115_("wwcm.gui.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Controls are stacked 30 px apart starting at y 60, under the title at 24 and the
        // subtitle at 40.
        int row1y = 60;

        // Ativar/desativar
        enabledButton = m_142416_(CycleButton.m_168916_(WWCMConfig.isHudEnabled())
                .m_168936_(cx - 100, row1y, 200, 20,
                        Component.m_237115_("wwcm.gui.settings.enabled"),
                        (button, value) -> {
                            // The toggle writes to config immediately; there is no cancel step.
                            WWCMConfig.setHudEnabled(value);
                            previewEnabled = value;
                        }));

        // Posição
        positionButton = m_142416_(Button.m_253074_(positionLabel(), b -> cyclePosition())
                .m_252987_(cx - 100, row1y + 30, 200, 20).m_253136_());

        // Escala
        scaleSlider = m_142416_(new ResettableSlider(
                cx - 100, row1y + 60, 200, 20,
                sliderLabel(WWCMConfig.getHudScale()),
                WWCMConfig.getHudScale() / 2.0f) {
            // The slider's 0–1 position maps to a 0–2 scale, so it starts at scale / 2 (0.65 →
            // 0.325) and the label is re-read from the stored config value.
            @Override
            protected void m_5695_() {
                this.m_93666_(sliderLabel(WWCMConfig.getHudScale()));
            }

            // Writes position × 2 back to config; e.g. 0.5 becomes 1.0, which the label shows as
            // 100%.
            @Override
            protected void m_5697_() {
                WWCMConfig.setHudScale((float) this.f_93577_ * 2.0f);
            }
        });

        // Resetar
        resetButton = m_142416_(Button.m_253074_(
                Component.m_237115_("wwcm.gui.settings.reset"),
                b -> resetDefaults())
                .m_252987_(cx - 100, row1y + 90, 200, 20).m_253136_());

        // Concluído
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> this.m_7379_())
                .m_252987_(cx - 100, this.f_96544_ - 30, 200, 20).m_253136_());
    }

    private void cyclePosition() {
        String current = WWCMConfig.getHudPosition();
        int idx = -1;
        for (int i = 0; i < POSITIONS.length; i++) {
            if (POSITIONS[i].equalsIgnoreCase(current)) { idx = i; break; }
        }
        // An unrecognised stored value leaves idx at -1, so the next position is TOP_LEFT; from
        // BOTTOM_RIGHT the modulo wraps back to index 0.
        int next = (idx + 1) % POSITIONS.length;
        WWCMConfig.setHudPosition(POSITIONS[next]);
        positionButton.m_93666_(positionLabel());
    }

    private void resetDefaults() {
        WWCMConfig.setHudEnabled(true);
        WWCMConfig.setHudPosition("TOP_RIGHT");
        WWCMConfig.setHudScale(0.65f);
        previewEnabled = true;

        enabledButton.m_168892_(true);
        positionButton.m_93666_(positionLabel());
        // The slider is moved to the scale just written, so its position and label match the
        // default.
        if (scaleSlider instanceof ResettableSlider resettable) {
            resettable.resetTo(WWCMConfig.getHudScale());
        }
    }

    private Component positionLabel() {
        return Component.m_237110_("wwcm.gui.settings.position",
                Component.m_237115_("wwcm.hud.position." + WWCMConfig.getHudPosition().toLowerCase(Locale.ROOT)));
    }

    private static Component sliderLabel(float scale) {
        // Example: a scale of 0.65 is shown as 65.
        int percent = Math.round(scale * 100.0f);
        return Component.m_237110_("wwcm.gui.settings.scale", percent);
    }

    @Override
    public void m_7379_() {
        // Shows the screen passed to the constructor again instead of just closing.
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 24, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("wwcm.gui.settings.subtitle"),
                this.f_96543_ / 2, 40, 0xAAAAAA);
        // The inherited call comes after the title and subtitle, so the widgets are drawn over
        // them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    private static abstract class ResettableSlider extends AbstractSliderButton {

        ResettableSlider(int x, int y, int width, int height, Component message, double value) {
            super(x, y, width, height, message, value);
        }

        public void resetTo(float scale) {
            // The new position is applied to config first and the label refreshed second, so the
            // label reads the value just written.
            this.f_93577_ = scale / 2.0f;
            this.m_5697_();
            this.m_5695_();
        }
    }
}
