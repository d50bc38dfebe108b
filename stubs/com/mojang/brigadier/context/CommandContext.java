// Stand-in for Brigadier's CommandContext: the source and parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S source, Map<String, Object> arguments) {
    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // A wrong type throws ClassCastException, unlike Brigadier's IllegalArgumentException.
        return clazz.cast(value);
    }
}
