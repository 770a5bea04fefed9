/*
 * Supplies an empty onStart so ProgressListener implementations need not override it.
 */
package com.selvavio.player;

public abstract class AbstractProgressListener implements ProgressListener {

    @Override
    public void onStart() {
    }

}
