package com.selvavio.core.logging;

import com.selvavio.stu.logcache.LogBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The planted trees behind {@link Timber}: each message, with its one-shot tag and write flag, goes
 * to every tree that was planted.
 */
public class TimberImpl extends LogBase.Tree {

    private static final TimberImpl INSTANCE = new TimberImpl();

    private final List<LogBase.Tree> forest = new ArrayList<>();

    public static TimberImpl getInstance() {
        return INSTANCE;
    }

    public TimberImpl tag(String tag) {
        setTag(tag);
        return this;
    }

    public TimberImpl isWrite(boolean write) {
        setWrite(write);
        return this;
    }

    public void plant(LogBase.Tree tree) {
        synchronized (forest) {
            forest.add(tree);
        }
    }

    public void plant(LogBase.Tree... trees) {
        for (LogBase.Tree tree : trees) {
            plant(tree);
        }
    }

    public void uprootAll() {
        synchronized (forest) {
            forest.clear();
        }
    }

    @Override
    public void log(int priority, String tag, Boolean write, String message, Throwable t) {
        List<LogBase.Tree> trees;
        synchronized (forest) {
            trees = new ArrayList<>(forest);
        }
        for (LogBase.Tree tree : trees) {
            tree.log(priority, tag, write, message, t);
        }
    }
}
