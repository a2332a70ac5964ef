// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed font: every character is 6 px wide, a line is 9 px high. */
public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    /** width */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }
}
