/*
 * Event carrying four boolean options, an optional message, an optional name, and the user id
 * current when it was built. Field initializers run before the constructor body, so each event
 * reads SessionManager once, and userId stays fixed afterwards.
 */
package event;

import account.SessionManager;

public class QuestionEvent {

    public final String message;
    public String name;
    public boolean autoStart;
    public boolean cacheable;
    public boolean retryable;
    public boolean secure;
    /** The events are posted for the signed-in user's own questions. */
    public final String userId = SessionManager.currentUserId();

    public QuestionEvent(boolean autoStart, boolean cacheable, boolean retryable, boolean secure) {
        this(autoStart, cacheable, retryable, secure, null);
    }

    public QuestionEvent(boolean autoStart, boolean cacheable, boolean retryable, boolean secure, String message) {
        this.autoStart = autoStart;
        this.cacheable = cacheable;
        this.retryable = retryable;
        this.secure = secure;
        this.message = message;
        
    }

    /**
     * Factory for a named event that is not auto-started, is cacheable, is not retryable, is not
     * secure, and has a null message.
     */
    public static QuestionEvent withName(String name) {
        QuestionEvent event = new QuestionEvent(false, true, false, false);
        event.name = name;
        return event;
    }
}
