/*
 * Routes each login entry point to LoginModel. Most methods forward straight to a model method,
 * while loginByPhone builds the password request itself, applies schedulers and lifecycle, and
 * subscribes it through subscribeLogin.
 */
package login

import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.LoginModel

class LoginPresenter : AbstractLoginPresenter() {
    private val model = LoginModel(this)

    override fun loginByAuthCode(mobileArea: MobileArea, authCode: String) {
        model.loginWithMobileCode(mobileArea, authCode)
    }

    override fun loginByThirdParty(openId: String, avatar: String, nickname: String, phone: String) {
        model.bindThirdPartyAccount(openId, avatar, nickname, phone)
    }

    override fun loginByPassword(mobileArea: MobileArea, password: String) {
        model.loginWithPassword(mobileArea, password)
    }

    override fun loginByPlatform(platformName: String) {
        model.loginByPlatform(platformName)
    }

    /**
     * The code passed in goes to the model's loginWithAlipay.
     */
    override fun verifyCode(authCode: String) {
        model.loginWithAlipay(authCode)
    }

    /**
     * Sends the plain phone string with the installation id, whereas loginByPassword hands a
     * MobileArea to the model.
     */
    override fun loginByPhone(phone: String, password: String) {
        val observable = applySchedulers(AppApiClient.http().loginByPassword(phone, password, AppAnalytics.installationId()))
        model.subscribeLogin(lifecycle(observable))
    }
}
