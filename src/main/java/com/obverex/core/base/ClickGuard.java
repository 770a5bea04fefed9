package com.obverex.core.base;

/** Holds back clicks on a shown ad until its countdown has run out. */
public final class ClickGuard {
    private long until;

    public void startCountdown(long millis) {
        until = System.currentTimeMillis() + millis;
    }

    public boolean isGuarding() {
        return System.currentTimeMillis() < until;
    }
}
