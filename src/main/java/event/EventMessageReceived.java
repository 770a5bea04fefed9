/*
 * Empty class declaring no fields or methods of its own.
 */
package event;

public class EventMessageReceived {}
