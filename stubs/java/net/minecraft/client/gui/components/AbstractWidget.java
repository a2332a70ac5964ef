// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike the game's widget, isMouseOver here ignores the active flag, and render draws an outline
 * and a centred label instead of textures.
 */
public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;
    /** active */
    public boolean f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick(double mouseX, double mouseY);

    public void render(GuiGraphics graphics, Font font) {
        graphics.m_280637_(x, y, width, height, f_93623_ ? 0xFFFFFFFF : 0xFF555555);
        graphics.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public String toString() {
        return "[" + message.getString() + "] at " + x + "," + y + " " + width + "x" + height
                + (f_93623_ ? "" : " (inactive)");
    }
}
