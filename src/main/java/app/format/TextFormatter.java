/*
 * Marker interface that extends format.Formatter and adds no methods of its own.
 */
package app.format;

import format.Formatter;

public interface TextFormatter extends Formatter {

}
