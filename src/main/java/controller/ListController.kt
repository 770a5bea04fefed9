package controller

import app.content.InfoBanner

/**
 * 分页列表页面：列表为空时展示的内容
 */
interface ListController {

    fun getEmptyState(): InfoBanner?
}
