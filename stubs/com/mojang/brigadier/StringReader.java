// Stand-in for Brigadier's StringReader: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    // Reads up to the next space.
    public String readUnquotedString() {
        // Brigadier's readUnquotedString also stops at any character other than letters, digits,
        // _, -, . and +.
        return readWhile(" ", false);
    }

    public float readFloat() throws CommandSyntaxException {
        try {
            return Float.parseFloat(readWhile("0123456789.-", true));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected float");
        }
    }

    private String readWhile(String chars, boolean in) {
        int start = cursor;
        while (canRead() && chars.indexOf(peek()) >= 0 == in) {
            skip();
        }
        return string.substring(start, cursor);
    }
}
