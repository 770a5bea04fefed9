package com.selvavio.sa.base;

/** What the host does with a mediation ad: load it, show it and destroy it. */
public interface AdCoreAction {
    void load();

    void show();

    void destroy();
}
