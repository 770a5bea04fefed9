package contract

/**
 * 随账号与资料变化刷新的页面
 */
interface StateView {
    fun onProfileChanged()

    fun onAccountChanged()
}
