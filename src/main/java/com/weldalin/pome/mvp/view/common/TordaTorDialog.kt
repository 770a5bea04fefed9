/*
 * A centered dialog that asks the user to spend points on the item chosen by the "type" argument.
 * The cost per unit comes from the app config. Types 2, 4 and 5 also show a quantity counter, and
 * the total shown is cost times count. The ok button's text compares the account's points with
 * that total. With enough points, ok calls the presenter's purchase(type, count), and
 * onPurchaseResult tells the listener and closes the dialog; with too few, ok may open the points
 * page instead. The dialog must be built with newInstance, which supplies the arguments that
 * onCreate reads before initViews uses type.
 */
package com.weldalin.pome.mvp.view.common

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.TextViewUtil
import account.SessionManager
import backgroundpicker.BackgroundPickerPresenter
import backgroundpicker.BackgroundPickerPresenterImpl
import backgroundpicker.BackgroundPickerView
import drawable.DrawableFactory

class TordaTorDialog : BaseDialog<BackgroundPickerView, BackgroundPickerPresenter, Any>(), BackgroundPickerView, View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.dialog_integral_buy
    }

    /**
     * Kept only in memory and not in arguments, so a dialog restored from saved state has none;
     * onCreate dismisses that case.
     */
    private var listener: OnResultListener? = null
    /**
     * 1 to 5 pick an unlock item, and 101 to 103 take the question cost under the "积分消费" title.
     */
    private var type = 0
    private var showTip = false
    private var totalPoints = 0
    /**
     * Stays at least 1; only types 2, 4 and 5 wire the add and sub buttons that change it.
     */
    private var count = 1
    private var cost = 0
    private lateinit var mMoneyView: TextView
    private lateinit var mOkView: TextView
    /**
     * Null unless initCounterViews ran, hence the safe call in updateTotal.
     */
    private var countView: TextView? = null

    override fun createPresenter(): BackgroundPickerPresenter {
        return BackgroundPickerPresenterImpl()
    }

    override fun initViews(context: Context, view: View) {
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        val ivTitle = view.findViewById<TextView>(R.id.title)
        ivTitle.setOnClickListener(this)
        ivTitle.text = if (type > 100) "积分消费" else "积分兑换"
        val info = view.findViewById<TextView>(R.id.info)
        mMoneyView = view.findViewById(R.id.money)
        val balance = view.findViewById<TextView>(R.id.balance)
        val image = view.findViewById<ImageView>(R.id.image)
        var str = "问答 · 匿名提问"
        var imageId = R.drawable.bg_question_top_bg
        // Example: type 2 with a dynamicTop cost of 10 shows the counter, and three add taps bring
        // count to 4 and the total to 40 points.
        when (type) {
            1 -> {
                cost = AppConfig.instance.config().integral.customBackground
                str = "解锁 · 自定义背景图"
                imageId = R.drawable.bg_custom_background
            }
            2 -> {
                initCounterViews(context, view)
                cost = AppConfig.instance.config().integral.dynamicTop
                str = "解锁 · 主页动态置顶"
                imageId = R.drawable.bg_customize_custom_background_top
            }
            4 -> {
                initCounterViews(context, view)
                cost = AppConfig.instance.config().integral.commentWithPicture
                str = "解锁 · 图片评论 7天"
                imageId = R.drawable.bg_comment_top_bg
            }
            3 -> {
                cost = AppConfig.instance.config().integral.extraShareStyle
                str = "解锁 · 图片分享 样式2"
                imageId = R.drawable.bg_article_share_style2
            }
            5 -> {
                initCounterViews(context, view)
                cost = AppConfig.instance.config().integral.userRecommend
                str = "解锁 · 全场推荐 24小时"
                imageId = R.drawable.vip_qcdj_bg
            }
            101 -> cost = AppConfig.instance.config().integral.question
            102 -> cost = AppConfig.instance.config().integral.question
            103 -> {
                cost = AppConfig.instance.config().integral.question
                str = "问答 · 绑定提问"
            }
            else -> return
        }
        info.text = str
        image.setImageResource(imageId)
        balance.text = "余额：${SessionManager.currentAccount().points}积分"
        mOkView = view.findViewById(R.id.ok)
        mOkView.setOnClickListener(this)
        val factory = DrawableFactory.instance
        mOkView.background = DrawableBuilder()
                .normal(factory.createSolidWithColor(Dimens.dp(24f), context.getColor(R.color.progress_expectedSolid_indeterminate)))
                .pressed(factory.createSolidWithColor(Dimens.dp(24f), context.getColor(R.color.progress_expectedSolid_indeterminate_dark)))
                .build()
        // Computes the first total, count 1 times cost, and sets the ok text from it.
        updateTotal()
    }

    /**
     * Gives sub and add outlined backgrounds rounded on opposite sides, gives the count box a
     * plain outline, and makes the label and all three controls visible.
     */
    fun initCounterViews(context: Context, view: View) {
        val label = view.findViewById<TextView>(R.id.label)
        val sub = view.findViewById<ImageView>(R.id.sub)
        val color = context.getColor(R.color.button_normal)
        val radius = Dimens.cornerRadius.toFloat()
        sub.background = DrawableBuilder().strokeWidth(Dimens.lineWidth).strokeColor(color).cornerRadii(radius, 0f, radius, 0f).build()
        sub.setOnClickListener(this)
        val add = view.findViewById<ImageView>(R.id.add)
        add.setOnClickListener(this)
        val radius2 = Dimens.cornerRadius.toFloat()
        add.background = DrawableBuilder().strokeWidth(Dimens.lineWidth).strokeColor(color).cornerRadii(0f, radius2, 0f, radius2).build()
        countView = view.findViewById(R.id.count)
        countView!!.background = DrawableBuilder().strokeWidth(Dimens.lineWidth).strokeColor(color).build()
        ClickGuard.visibleAll(label, sub, add, countView)
    }

    fun updateOkText() {
        val points = SessionManager.currentAccount().points
        // Example: 50 points against a 60-point total shows "积分余额不足" when showTip is set and
        // "查看我的积分" otherwise; 60 or more shows "确定".
        mOkView.text = if (points >= totalPoints) "确定" else if (showTip) "积分余额不足" else "查看我的积分"
    }

    fun updateTotal() {
        totalPoints = cost * count
        countView?.text = count.toString()
        // Rewrites the amount line and colors only the "N积分" part, e.g. "30积分" in "金额：30积分".
        TextViewUtil.highlightTextWithColor(mMoneyView, "金额：${totalPoints}积分", "${totalPoints}积分", "#FFB400")
        updateOkText()
    }

    override fun getStyleId(): Int {
        return R.style.CenterDialog
    }

    interface OnResultListener {
        fun onResult(type: Int, buyConfirmed: Boolean)
    }

    override fun onPurchaseResult(message: String?) {
        // Only when handleError does not treat the message as an error does the listener get true
        // and the dialog close.
        if (handleError(message).not()) {
            listener?.onResult(type, true)
            dismissAllowingStateLoss()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Counter taps bypass the double-click guard so fast taps each count, and they return
            // before the dismiss at the end.
            R.id.add -> {
                count++
                updateTotal()
                return
            }
            R.id.sub -> {
                // Floors at 1, so sub at count 1 leaves it at 1.
                count = Math.max(1, count - 1)
                updateTotal()
                return
            }
        }
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.ok -> {
                onOkClick()
                return
            }
            // Close reports a declined purchase; a tap on the title matches no case and just
            // dismisses without calling the listener.
            R.id.close -> listener?.onResult(type, false)
        }
        dismissAllowingStateLoss()
    }

    private fun onOkClick() {
        val points = SessionManager.currentAccount().points
        // With too few points, showTip false opens the points page, while showTip true does
        // nothing and leaves the dialog open with the shortfall text on ok.
        if (points >= totalPoints) {
            (presenter!! as BackgroundPickerPresenter).purchase(type, count)
        } else if (showTip.not()) {
            WebPageLauncher.instance.startIntegralTradeActivity(requireActivity())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored dialog has lost its listener, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // type and showTip must be read here, before initViews builds the content from them.
        type = requireArguments().getInt("type")
        showTip = requireArguments().getBoolean("show_tip")
    }

    companion object {

        /**
         * The only place arguments and listener are set; a dialog created any other way has no
         * arguments, and requireArguments throws in onCreate.
         */
        fun newInstance(type: Int, listener: OnResultListener?, showIntegralNotEnoughTip: Boolean = false): TordaTorDialog {
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("show_tip", showIntegralNotEnoughTip)
            val dialog = TordaTorDialog()
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }

}
