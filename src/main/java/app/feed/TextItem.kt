/*
 * Feed row that carries only a fixed text string.
 */
package app.feed

class TextItem(val text: String) : FeedItem {

}
