/*
 * Formats a Thread as its name after a prefix, for example Thread: main; other targets fail the
 * cast.
 */
package app.format;

public class ThreadNameFormatter implements TextFormatter {
    @Override
    public String format(Object target) {
        return formatThread((Thread) target);
    }

    public String formatThread(Thread target) {
        return "Thread: " + target.getName();
    }
}
