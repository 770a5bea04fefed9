package event

/**
 * Posted when the signed-in user changes (log-in, log-out, profile loaded).
 */
class EventUserUpdated
