package login

import com.weldalin.pome.data.vo.MobileArea

/**
 * Presenter of RegisterBindPhoneActivity: binds a phone to a third-party or Alipay account.
 */
abstract class AbstractBindPresenter : SignInPresenter() {
    abstract fun bindPhone(bindToken: String, mobileArea: MobileArea, authCode: String)

    abstract fun registerBind(thirdPartyType: Int, openId: String, nickname: String, avatar: String, gender: Int, mobileArea: MobileArea, authCode: String)

    abstract fun bindThirdParty(data: Map<String, @JvmSuppressWildcards Any>, token: String, opToken: String, operator: String)
}
