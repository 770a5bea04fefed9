package app.screen;

import app.lifecycle3.AdHost;

public interface ScreenCallback extends AdHost {
    /**
     * Asks the host to reload its content.
     */
    void refresh();
}
