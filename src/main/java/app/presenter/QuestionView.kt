package app.presenter

import app.lifecycle3.AdHost

/**
 * 绑定提问的结果：积分不足时去购买积分，否则 error 为 null 表示绑定成功。
 */
interface QuestionView : AdHost {
    fun showTordaTor()

    fun onBindResult(error: String?)
}
