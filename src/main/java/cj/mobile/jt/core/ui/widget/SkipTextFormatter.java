/*
 * Builds the skip label: the remaining seconds followed by "s跳过" while positive, e.g. 5 gives
 * "5s跳过", otherwise only "跳过".
 */
package cj.mobile.jt.core.ui.widget;

public final class SkipTextFormatter implements CountdownView.TextFormatter {
    public SkipTextFormatter() {
    }

    public SkipTextFormatter(int unused) {
        this();
    }

    @Override
    public final String format(int remainingSeconds, int totalSeconds) {
        if (remainingSeconds > 0) {
            return remainingSeconds + "s跳过";
        } else {
            return "跳过";
        }
    }
}
