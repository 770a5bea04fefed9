package search

import app.lifecycle3.AdHost
import com.weldalin.pome.data.dto.SearchResultCountDto

/**
 * 搜索页：显示搜索结果（各类数量）；error 不为 null 时为失败
 */
interface SearchView : AdHost {

    fun showResult(content: String, dto: SearchResultCountDto?, error: String?)
}
