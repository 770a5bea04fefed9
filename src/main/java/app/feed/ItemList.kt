/*
 * Feed row that wraps an untyped list of items as one entry.
 */
package app.feed

class ItemList(list: List<*>) : FeedItem {
    val items: List<*> = list
}
