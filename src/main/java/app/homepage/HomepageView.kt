package app.homepage

import app.lifecycle3.AdHost
import com.weldalin.pome.data.vo.UserProfileVo

/**
 * 个人主页界面：ProfileBase 的回调。
 */
interface HomepageView : AdHost {

    fun showProfile(profile: UserProfileVo?, error: String? = null)

    fun showRemark(remark: String)

    fun onRemarkError(remark: String, message: String)

    fun showFollowState()

    fun onFollowError(message: String)

    fun updateSubscription(targetUserId: String, subscribed: Boolean)

    fun toast(message: String)
}
