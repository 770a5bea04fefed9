package app.presenter

import app.lifecycle3.AdHost

/**
 * 信箱名片页：保存与开关切换的结果，message 为 null 表示成功。
 */
interface ReportView : AdHost {
    fun onSaveResult(message: String?)

    fun onUpdateResult(message: String?)
}
