package event;

/**
 * Posted after the local account was changed without the usual change notification, so pages
 * that show account data can refresh.
 */
public class SyncEvent {
}
