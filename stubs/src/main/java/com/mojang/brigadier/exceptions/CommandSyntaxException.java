// Stand-in for Brigadier's CommandSyntaxException (Mojang command library, not served here).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** A parse error with the reader's position. */
public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
    private final int cursor;

    public CommandSyntaxException(String message, int cursor) {
        super(message + " at position " + cursor);
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }

    /** Makes an exception of one kind at a reader's position. */
    public static class Type {
        private final String message;

        Type(String message) {
            this.message = message;
        }

        public CommandSyntaxException createWithContext(StringReader reader) {
            return new CommandSyntaxException(message, reader.getCursor());
        }

        public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
            // Puts the argument after a colon, while Brigadier's built-in messages quote it within
            // the text, as in Invalid integer 'abc'.
            return new CommandSyntaxException(message + ": " + arg, reader.getCursor());
        }
    }

    public static class BuiltInExceptions {
        public Type dispatcherUnknownArgument() {
            return new Type("Incorrect argument for command");
        }

        public Type readerExpectedSymbol() {
            return new Type("Expected symbol");
        }

        public Type readerInvalidInt() {
            return new Type("Invalid integer");
        }

        public Type readerInvalidFloat() {
            return new Type("Invalid float");
        }
    }
}
