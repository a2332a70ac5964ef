// Stand-in for Brigadier (com.mojang:brigadier), written from this project's callers; not the real library.
package com.mojang.brigadier.exceptions;

/**
 * A parse or dispatch failure; getMessage() adds where it happened, e.g.
 * "Unknown command at position 0: calendr<--[HERE]".
 */
public class CommandSyntaxException extends Exception {
    private static final int CONTEXT = 10;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        int at = Math.min(cursor, input.length());
        int from = Math.max(0, at - CONTEXT);
        return super.getMessage() + " at position " + at + ": "
            + (from > 0 ? "..." : "") + input.substring(from, at) + "<--[HERE]";
    }
}
