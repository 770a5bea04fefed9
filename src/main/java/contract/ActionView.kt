package contract

/**
 * 有列表展示模式（列表/卡片）开关的页面
 */
interface ActionView {
    fun updateMode()
}
