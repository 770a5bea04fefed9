/*
 * Sends and checks verification codes through AppApiClient and reports the results to the attached
 * view. Both methods pick the request by type.needInputMobile and wrap it with lifecycle(). Each
 * subscribes a Callback that shows loading on start and hides it on stop. The Callback touches the
 * view only while isViewAttached() holds, because the response can arrive after the view is gone.
 */
package login

import net.Callback
import com.weldalin.pome.data.dto.MobileDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.api.AppApiClient

class AuthCodePresenterImpl : AuthCodePresenter() {
    override fun sendAuthCode(type: AuthCodeType, area: MobileArea?) {
        // Types that need a typed-in mobile send to area's number, so area must be non-null or !!
        // throws before any request is made. Other types call getAuthCodeState with the type
        // alone.
        val observable = if (type.needInputMobile) {
            AppApiClient.http().sendAuthCode(type, area!!.mobile, area.areaCode)
        } else {
            AppApiClient.http().getAuthCodeState(type)
        }
        lifecycle(observable).subscribe(AppApiClient.observers().create(object : Callback<MobileDto>() {
            override fun onSuccess(mobileDto: MobileDto) {
                if (isViewAttached()) {
                    view.showSentMobile(mobileDto.mobile)
                }
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) {
                    view.showSendError("", info)
                }
            }

            override fun start() {
                showLoading()
            }

            override fun stop() {
                hideLoading()
            }
        }))
    }

    /**
     * 验证验证码
     */
    override fun verifyAuthCode(type: AuthCodeType, area: MobileArea?, code: String) {
        // Same split as in sendAuthCode: mobile types log in by phone, and other types check the
        // code sent to the account's phone. Area is required only for the mobile types.
        val observable = if (type.needInputMobile) {
            AppApiClient.http().loginByPhone(area!!.mobile, area.areaCode, code)
        } else {
            AppApiClient.http().validateAuthCode(code)
        }
        lifecycle(observable).subscribe(AppApiClient.observers().create(object : Callback<Any>() {
            // area is nullable here, so the view receives a null mobile for types that passed no
            // area.
            override fun onSuccess(vo: Any) {
                if (isViewAttached()) {
                    view.showVerifySuccess(area?.mobile, code)
                }
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) {
                    view.showVerifyError("", code, info)
                }
            }

            override fun start() {
                showLoading()
            }

            override fun stop() {
                hideLoading()
            }
        }))
    }
}
