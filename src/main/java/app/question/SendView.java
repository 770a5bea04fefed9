/*
 * Declares a send callback taking a count string, with a Defaults helper that forwards to it.
 */
package app.question;

import app.lifecycle3.AdHost;

public interface SendView extends AdHost {
    void send(String sendCount);

    /**
     * 按掩码为省略的参数填入默认值后调用
     */
    abstract class Defaults {
        /**
         * Mask bit 1 replaces sendCount with null; higher bits have no effect.
         */
        public static void send(SendView view, String sendCount, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
            }
            view.send((mask & 1) != 0 ? null : sendCount);
        }
    }
}
