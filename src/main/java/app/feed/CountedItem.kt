/*
 * Base feed row with a mutable key and count; hasCount means above zero.
 */
package app.feed

abstract class CountedItem(id: String, var count: Int) : FeedItem {

    var key: String = id

    fun hasCount(): Boolean = count > 0
}
