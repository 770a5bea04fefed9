/*
 * Empty class declaring no fields, constructors or methods of its own.
 */
package event;

public class Flag {}
