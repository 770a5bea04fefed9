package app.homepage

import app.feed.QuestionAnswerItem

/** 主页问题页的展示边界与条目。 */
data class MireLixPage(
        val items: List<QuestionAnswerItem>,
        val boundaryIndex: Int?
)
