/*
 * Holds a single static check that accepts or rejects an int mode.
 */
package app.payment;

public abstract class ModeUtils {

    public static final boolean isValidMode(int mode) {
        // 仅排除模式3
        return mode != 3;
    }
}
