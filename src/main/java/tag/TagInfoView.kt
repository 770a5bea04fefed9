package tag

import app.lifecycle3.AdHost
import com.weldalin.pome.data.dto.TagInfoDto

/**
 * 标签主页：error 不为 null 时为失败
 */
interface TagInfoView : AdHost {

    fun onTagInfoLoaded(info: TagInfoDto?, error: String?)

    fun onFollowResult(error: String?, showTip: Boolean)
}
