package app.feed2

import app.lifecycle3.AdHost
import com.weldalin.pome.data.dto.UserTargetDto

/**
 * 关注/粉丝列表界面：lastId 对应请求的那一页，error 非空表示加载失败。
 */
interface FollowFansView : AdHost {

    fun showPage(lastId: String, list: List<UserTargetDto>? = null, error: String? = null)
}
