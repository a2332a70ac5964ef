// Stand-in for Brigadier (com.mojang:brigadier), written from this project's callers; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

/** Holds the command tree and runs command lines (without a leading slash) against it. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            node = step(node, reader, arguments, source);
            if (reader.canRead()) {
                reader.skip(); // step() guarantees a space here
                if (!reader.canRead()) {
                    throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
                }
            }
        }
        if (node.getCommand() == null) {
            String message = node == root ? "Unknown command" : "Unknown or incomplete command";
            throw new CommandSyntaxException(message, input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Picks the child of {@code node} that accepts the next token and consumes it, leaving
     * the cursor at a space or the end. Literals win over arguments; arguments are tried in order.
     * A child that the source may not use is passed over, as if it were not there.
     */
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        int wordEnd = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() || !child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = child.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data",
                        reader.getString(), reader.getCursor());
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                argumentError = argumentError == null ? e : argumentError;
            }
        }
        if (argumentError != null) {
            throw argumentError;
        }
        String message = node == root ? "Unknown command" : "Incorrect argument for command";
        throw new CommandSyntaxException(message, reader.getString(), wordEnd);
    }
}
