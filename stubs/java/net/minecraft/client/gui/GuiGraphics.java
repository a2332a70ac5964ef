// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Records what is drawn, in screen coordinates after the pose, instead of drawing it.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public List<String> getDrawn() {
        return drawn;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", pose.x(x1), pose.y(y1), pose.x(x2), pose.y(y2), color));
    }

    /** renderOutline */
    public void m_280637_(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %d,%d %dx%d #%08X", pose.x(x), pose.y(y), width, height, color));
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text %d,%d #%06X x%.2f %s", pose.x(x), pose.y(y), color & 0xFFFFFF, pose.scale(), text));
        return x + font.m_92895_(text);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280056_(font, text.getString(), x - font.m_92852_(text) / 2, y, color, true);
    }
}
