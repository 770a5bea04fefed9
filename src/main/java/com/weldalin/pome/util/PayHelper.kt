package com.weldalin.pome.util

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weldalin.pome.data.dto.OrderPayDto
import com.weldalin.pome.data.dto.PayResult

/**
 * 拉起微信/支付宝支付；结果以服务端确认为准。
 */
object PayHelper {
    val instance: PayHelper get() = this

    /**
     * Returns null once WeChat has the request; its result comes back through WXPayEntryActivity.
     */
    @JvmStatic
    fun payWithWeChat(activity: Activity, data: OrderPayDto): String? {
        val api = WXAPIFactory.createWXAPI(activity, data.appid)
        if (!api.isWXAppInstalled) return "未安装微信"
        api.registerApp(data.appid)
        val req = PayReq().apply {
            appId = data.appid
            partnerId = data.partnerid
            prepayId = data.prepayid
            nonceStr = data.noncestr
            timeStamp = data.timestamp
            packageValue = "Sign=WXPay"
            sign = data.sign
        }
        return if (api.sendReq(req)) null else "微信支付启动失败"
    }

    /**
     * Blocks until Alipay returns, so it is called off the main thread.
     */
    @JvmStatic
    fun payWithAlipay(activity: Activity, data: OrderPayDto): PayResult =
        PayResult.fromAlipay(PayTask(activity).payV2(data.orderString, true))
}
