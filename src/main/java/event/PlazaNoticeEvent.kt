package event

/**
 * 用途：有新的广场通知待显示
 */
class PlazaNoticeEvent
