// Stand-in for Brigadier's StringReader (Mojang command library, not served here).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads typed values out of command text, keeping a cursor. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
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

    public void skip() {
        cursor++;
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedSymbol().createWithContext(this, String.valueOf(c));
        }
        skip();
    }

    private String readNumber() {
        int start = cursor;
        // Also takes '+', 'e' and 'E', which Brigadier's StringReader does not count as number
        // characters; it allows only digits, '.' and '-'.
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-' || peek() == '+' || peek() == 'e' || peek() == 'E')) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        try {
            return Integer.parseInt(readNumber());
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidInt().createWithContext(this, string.substring(start));
        }
    }

    public float readFloat() throws CommandSyntaxException {
        int start = cursor;
        try {
            return Float.parseFloat(readNumber());
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidFloat().createWithContext(this, string.substring(start));
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        try {
            return Double.parseDouble(readNumber());
        } catch (NumberFormatException e) {
            cursor = start;
            // Reports an invalid float, where Brigadier reports an invalid double.
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidFloat().createWithContext(this, string.substring(start));
        }
    }
}
