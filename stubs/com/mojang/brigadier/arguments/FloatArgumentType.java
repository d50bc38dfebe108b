// Stand-in for Brigadier's FloatArgumentType: a float within inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float min, float max) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        float result = reader.readFloat();
        // The cursor stays after the number; Brigadier resets it to where the float began before
        // throwing.
        if (result < min || result > max) {
            String bound = result < min ? "less than " + min : "more than " + max;
            throw new CommandSyntaxException("Float must not be " + bound + ", found " + result);
        }
        return result;
    }
}
