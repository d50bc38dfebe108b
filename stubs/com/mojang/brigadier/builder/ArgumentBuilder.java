// Stand-in for Brigadier's ArgumentBuilder: fluent building of a node and its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> arguments = new ArrayList<>();
    protected Predicate<S> requirement = s -> true;
    protected Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument.build());
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public abstract CommandNode<S> build();

    protected <N extends CommandNode<S>> N withChildren(N node) {
        arguments.forEach(node::addChild);
        return node;
    }
}
