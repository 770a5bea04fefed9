package app.feed

/**
 * Feed row where a profile's posts end for visitors because of the visible-days setting
 * (days is 3 or 180).
 */
class DayBoundaryVo(val days: Int) : FeedItem {

    /** The visible range the boundary stands for: the day count. */
    fun visibility(): Int = days
}
