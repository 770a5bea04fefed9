package page

/**
 * 广场各标签页：首页通知子页面时回调
 */
interface PageEventReceiver {

    fun onPageEvent()
}
