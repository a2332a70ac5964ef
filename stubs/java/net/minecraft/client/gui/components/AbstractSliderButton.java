// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A slider whose value, 0 to 1, is set from where it is clicked. */
public abstract class AbstractSliderButton extends AbstractWidget {
    /** value */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (double) (width - 8)));
        m_5697_();
        m_5695_();
    }
}
