// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

/** A button that steps through its values on each click; its message is "name: value". */
public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value,
                        OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.onValueChange = onValueChange;
        m_168892_(value);
    }

    /** onOffBuilder */
    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(true, false), initial);
    }

    /** setValue */
    public void m_168892_(T value) {
        this.value = value;
        // ON and OFF are fixed words here, where the game uses translated texts.
        m_93666_(Component.m_237113_(name.getString() + ": "
                + (value instanceof Boolean b ? (b ? "ON" : "OFF") : String.valueOf(value))));
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Each click always steps forward here, while the game steps back when shift is held.
        m_168892_(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;

        Builder(List<T> values, T initial) {
            this.values = values;
            this.initial = initial;
        }

        /** create */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name,
                                        OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, values, initial, onValueChange);
        }
    }
}
