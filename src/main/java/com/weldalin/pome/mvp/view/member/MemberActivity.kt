package com.weldalin.pome.mvp.view.member

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.payment.MemberPayController
import app.payment.MemberPaymentRequest
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.VipComboDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.ToastUtil
import event.WechatMemberPayResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 开通会员：选择套餐，用微信或支付宝付款。会员状态只以服务端为准，付款后重新拉取资料。
 */
class MemberActivity : BaseActivity<AdHost, RxPresenter, Any>() {

    private var combos: List<VipComboDto> = emptyList()
    private var selected: VipComboDto? = null

    private val payController by lazy {
        MemberPayController(
            this,
            payResultCallback = ::onPayResult,
            wechatConfirmationCallback = { showLoading() },
            wechatConfirmationFinishedCallback = { hideLoading() },
            wechatResultCallback = ::onPayResult
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)
        loadCombos()
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.confirm).setOnClickListener { pay(1) }
        findViewById<View>(R.id.alipay).setOnClickListener { pay(2) }
        findViewById<TextView>(R.id.info).text = if (SessionManager.isMember()) "你已是会员" else "开通会员"
    }

    private fun loadCombos() {
        AppApiClient.getAppHttp().getVipCombos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> showCombos(list) }, { error -> ToastUtil.show(this, error.message) })
    }

    private fun showCombos(list: List<VipComboDto>) {
        combos = list
        val container = findViewById<LinearLayout>(R.id.list)
        container.removeAllViews()
        list.forEach { combo ->
            container.addView(TextView(this).apply {
                text = "${combo.month ?: 0}个月  ￥${combo.discountPrice ?: combo.costPrice.orEmpty()}"
                textSize = 16f
                setPadding(24, 24, 24, 24)
                setOnClickListener { select(combo) }
            })
        }
        combos.firstOrNull()?.let(::select)
    }

    private fun select(combo: VipComboDto) {
        selected = combo
        val container = findViewById<LinearLayout>(R.id.list)
        for (i in 0 until container.childCount) {
            container.getChildAt(i).setBackgroundColor(if (combos.getOrNull(i) === combo) 0xFFE9E3FA.toInt() else 0)
        }
    }

    private fun pay(payType: Int) {
        if (!SessionManager.requireLogin(this)) return
        val goodsId = selected?.id ?: return ToastUtil.show(this, "请选择套餐")
        payController.startPayment(MemberPaymentRequest(goodsId, payType, false))
    }

    private fun onPayResult(result: WechatMemberPayResult) {
        val payResult = result.payResult
        when (payResult.result) {
            // 支付应用报告成功后，以服务端资料为准刷新会员状态
            1 -> {
                SessionManager.fetchProfileInBackground()
                ToastUtil.show(this, "支付完成，会员状态以服务端确认为准")
            }
            2 -> ToastUtil.show(this, payResult.error)
            else -> ToastUtil.show(this, "支付未完成")
        }
    }

    override fun onDestroy() {
        payController.cancelPendingOrder()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MemberActivity::class.java))
        }
    }
}
