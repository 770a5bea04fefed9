package com.weldalin.pome.mvp.model

import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.type.ProfileMailboxCategory
import io.reactivex.Single

/**
 * 个人主页信箱的游标分页：按最后一条的 id 翻页，去掉前几页已经出现过的提问。
 */
class MailboxPager<T : QuestionAnswerDto> {

    /**
     * @param cursor 下一页的游标，即本页最后一条的 id
     * @param loadedIds 到本页为止已加载的 id
     */
    class Page<T>(val items: List<T>, val cursor: String, val hasMore: Boolean, val loadedIds: Set<String>)

    fun fetchFrom(
        category: ProfileMailboxCategory,
        cursor: String,
        knownIds: Set<String>,
        fetch: (cursor: String, limit: Int) -> Single<List<T>>
    ): Single<Page<T>> = fetch(cursor, PAGE_SIZE).map { list ->
        val items = list.filter { it.id !in knownIds }
        val next = list.lastOrNull()?.id ?: cursor
        Page(items, next, list.size >= PAGE_SIZE, knownIds + items.map { it.id })
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
