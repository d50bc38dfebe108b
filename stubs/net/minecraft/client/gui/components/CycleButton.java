// Stand-in for Minecraft's CycleButton: each click moves to the next of its values.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Builder<T> values;
    private final Component label;
    private final OnValueChange<T> onChange;
    private int index;

    private CycleButton(Builder<T> values, int x, int y, int w, int h, Component label, OnValueChange<T> onChange) {
        super(x, y, w, h, label);
        this.values = values;
        this.label = label;
        this.onChange = onChange;
        this.index = values.index;
        show();
    }

    public static Builder<Boolean> m_168896_(Component on, Component off) {
        return new Builder<>(List.of(true, false), v -> v ? on : off);
    }

    public T getValue() {
        return values.values.get(index);
    }

    // Shows "label: value", or the value alone when the label is empty.
    private void show() {
        String value = values.names.apply(getValue()).getString();
        message = Component.m_237113_(label.getString().isEmpty() ? value : label.getString() + ": " + value);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // Each click steps forward here, while Minecraft's CycleButton steps back when Shift is
        // held.
        index = (index + 1) % values.values.size();
        show();
        onChange.onValueChange(this, getValue());
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final Function<T, Component> names;
        private int index;

        Builder(List<T> values, Function<T, Component> names) {
            this.values = values;
            this.names = names;
        }

        public Builder<T> m_168948_(T initial) {
            index = Math.max(0, values.indexOf(initial));
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int w, int h, Component label, OnValueChange<T> onChange) {
            return new CycleButton<>(this, x, y, w, h, label, onChange);
        }
    }
}
