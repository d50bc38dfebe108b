// Stand-in for Brigadier's CommandNode: one word of a command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(String name, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    // A child with the name of an existing one is merged into it.
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old != null) {
            if (node.command != null) {
                old.command = node.command;
            }
            node.children.values().forEach(old::addChild);
        }
    }

    // Reads this node's word into arguments; false if it does not match.
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
}
