/*
 * Finishes account binding: each method builds a login request and hands it to LoginModel, which
 * subscribes it and handles the outcome. Requests built here pass through applySchedulers and
 * lifecycle before subscribeLogin, and carry the installation id from AppAnalytics.
 */
package login

import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.LoginModel

class BindPresenter : AbstractBindPresenter() {
    private val model = LoginModel(this)

    override fun bindPhone(bindToken: String, mobileArea: MobileArea, authCode: String) {
        model.bindPhoneWithToken(bindToken, mobileArea, authCode)
    }

    override fun registerBind(thirdPartyType: Int, openId: String, nickname: String, avatar: String, gender: Int, mobileArea: MobileArea, authCode: String) {
        val observable = applySchedulers(AppApiClient.http().registerByThirdParty(thirdPartyType, openId, nickname, avatar, gender, mobileArea, authCode, AppAnalytics.installationId()))
        model.subscribeLogin(lifecycle(observable))
    }

    override fun bindThirdParty(data: Map<String, @JvmSuppressWildcards Any>, token: String, opToken: String, operator: String) {
        val alipayBindToken = data["alipayBindToken"] as? String
        // A non-blank alipayBindToken switches to an alipay payload holding only that token.
        // Otherwise only the six listed keys are kept and type is set to third, so other entries
        // in data stay out of loginData.
        val loginData = if (alipayBindToken.isNullOrBlank()) {
            val thirdPartyKeys = listOf("platform", "openId", "replaceOpenId", "nickname", "avatar", "gender")
            data.filterKeys { it in thirdPartyKeys } + ("type" to "third")
        } else {
            mapOf("type" to "alipay", "bindToken" to alipayBindToken)
        }
        val observable = applySchedulers(AppApiClient.http().verifyOneClickLogin(token, opToken, operator, loginData, AppAnalytics.installationId()))
        model.subscribeLogin(lifecycle(observable))
    }
}
