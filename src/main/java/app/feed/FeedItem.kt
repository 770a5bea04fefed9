package app.feed

/**
 * Marker for the rows that feed lists hold.
 */
interface FeedItem
