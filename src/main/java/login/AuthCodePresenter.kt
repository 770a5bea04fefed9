package login

import app.lifecycle3.RxPresenter
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea

/**
 * Presenter of AuthCodeActivity: sends an SMS code and checks the code entered.
 */
abstract class AuthCodePresenter : RxPresenter() {
    val view: AuthCodeView
        get() = getMView() as AuthCodeView

    abstract fun sendAuthCode(type: AuthCodeType, area: MobileArea?)

    abstract fun verifyAuthCode(type: AuthCodeType, area: MobileArea?, code: String)

}
