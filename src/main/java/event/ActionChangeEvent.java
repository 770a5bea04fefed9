/*
 * Empty event type; EventBus.postEmpty posts a new instance of it.
 */
package event;

public class ActionChangeEvent {}
