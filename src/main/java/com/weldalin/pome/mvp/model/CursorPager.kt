/*
 * Collects question items through a caller-supplied fetch, keeping only those the category
 * accepts. It keeps requesting following pages until it holds pageSize kept items, the server
 * returns a short page, or maxPages requests have been made. Cursors seen so far, including ones
 * from earlier calls, are tracked so that a cursor that fails to move forward raises an error.
 * Items are de-duplicated by id in first-seen order.
 */
package com.weldalin.pome.mvp.model

import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.type.ProfileMailboxCategory
import io.reactivex.Single

class CursorPager(
    private val pageSize: Int = 20,
    private val maxPages: Int = 5
) {

    data class Page(
        val items: List<QuestionAnswerDto>,
        val nextCursor: String,
        val hasMore: Boolean,
        val visitedCursors: Set<String>
    )

    fun fetchPages(
        category: ProfileMailboxCategory,
        startCursor: String,
        previousCursors: Set<String>,
        fetch: (String, Int) -> Single<List<QuestionAnswerDto>>
    ): Single<Page> = Single.defer {
        fetchFirstPage(
            previousCursors = previousCursors,
            startCursor = startCursor,
            category = category,
            fetch = fetch
        )
    }

    private fun fetchFirstPage(
        previousCursors: Set<String>,
        startCursor: String,
        category: ProfileMailboxCategory,
        fetch: (String, Int) -> Single<List<QuestionAnswerDto>>
    ): Single<Page> {
        val visited = previousCursors.toMutableSet().apply { add(startCursor) }
        return fetchPage(
            fetch = fetch,
            requestCursor = startCursor,
            category = category,
            visitedCursors = visited,
            items = linkedMapOf(),
            pageIndex = 0
        )
    }

    private fun fetchPage(
        fetch: (String, Int) -> Single<List<QuestionAnswerDto>>,
        requestCursor: String,
        category: ProfileMailboxCategory,
        visitedCursors: MutableSet<String>,
        items: LinkedHashMap<String, QuestionAnswerDto>,
        pageIndex: Int
    ): Single<Page> = fetch(requestCursor, pageSize).flatMap { raw ->
        val responseCursor = raw.lastOrNull()?.id ?: requestCursor
        // An empty page is allowed through, but a non-empty one whose cursor is blank or already
        // visited fails. Example: previous {"a"}, start "b", last id "a" throws.
        if (raw.isNotEmpty() && (responseCursor.isBlank() || !visitedCursors.add(responseCursor))) {
            throw IllegalStateException("分页游标未推进，请刷新后重试")
        }
        // Filtering comes before the id check, so rejected items may lack an id without failing.
        val filtered = raw.filter(category::accepts)
        filtered.forEach { item ->
            if (item.id.isNullOrBlank()) {
                throw IllegalStateException("提问数据缺少编号，请刷新后重试")
            }
            // A repeated id overwrites the stored value but keeps its first position in the
            // LinkedHashMap.
            items[item.id] = item
        }
        // Judged on the raw size, not the filtered one, so a full page of rejected items still
        // counts as possibly more.
        val hasMoreHint = raw.size >= pageSize
        // 过滤后不足一页且可能还有数据时继续取下一页
        if (hasMoreHint && items.size < pageSize && pageIndex + 1 < maxPages) {
            return@flatMap fetchPage(
                fetch = fetch,
                requestCursor = responseCursor,
                category = category,
                visitedCursors = visitedCursors,
                items = items,
                pageIndex = pageIndex + 1
            )
        }
        Single.just(
            Page(
                items = items.values.toList(),
                nextCursor = responseCursor,
                hasMore = hasMoreHint,
                visitedCursors = visitedCursors.toSet()
            )
        )
    }
}
