package com.lorradex.action;

/**
 * An action a widget asks its host to run.
 */
public interface UgenAction {
    interface Callback {
        void onResult(Object result);
    }
}
