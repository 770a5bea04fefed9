package login

import com.weldalin.pome.data.vo.MobileArea

/**
 * Log-in presenter of LoginActivity.
 */
abstract class AbstractLoginPresenter : SignInPresenter() {
    abstract fun loginByAuthCode(mobileArea: MobileArea, authCode: String)

    abstract fun loginByThirdParty(openId: String, avatar: String, nickname: String, phone: String)

    abstract fun loginByPassword(mobileArea: MobileArea, password: String)

    abstract fun loginByPlatform(platformName: String)

    abstract fun verifyCode(authCode: String)

    abstract fun loginByPhone(phone: String, password: String)
}
