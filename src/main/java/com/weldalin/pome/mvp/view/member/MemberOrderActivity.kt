/*
 * Shows the member order list in a RecyclerView. The RecyclerView is backed by an FAdapter that
 * renders MemberOrderDto items through MemberOrderDelegate. The activity is its own back-button
 * click handler via invoke. Results reach onOrdersLoaded, which either shows an error toast or
 * replaces the adapter contents, while loadPageData asks the presenter to load again.
 */
package com.weldalin.pome.mvp.view.member

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.MemberOrderDelegate
import com.weldalin.pome.data.dto.MemberOrderDto
import com.weldalin.pome.kit.theme.ThemeManager
import app.contract.BaseListPresenter
import app.contract.ContactListPresenter
import app.contract.ContractViewHolder

class MemberOrderActivity : BaseActivity<ContractViewHolder, BaseListPresenter, Any>(), ContractViewHolder, (View) -> Unit {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, MemberOrderActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private val adapter = FAdapter<Any>()
    private lateinit var mRV: RecyclerView

    override fun name() = "会员订单"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both status-bar settings are assigned before super.onCreate, so they already hold when
        // the base onCreate runs.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun initData(bundle: Bundle?) {
        // 使用带背景的布局
        setContentViewWithBackground(R.layout.activity_member_order, ThemeManager.resolveColor(this))
    }

    override fun initView() {
        // 设置返回按钮点击事件
        findViewById<View>(R.id.btnBack).setOnClickListener(this)

        // 注册会员订单Delegate
        adapter.register(MemberOrderDto::class.java as Class<Any>, MemberOrderDelegate())

        mRV = findViewById(R.id.recyclerView)
        with(mRV) {
            // With animations off, the full notifyDataSetChanged refresh in onOrdersLoaded redraws
            // rows without item animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@MemberOrderActivity)
            adapter = this@MemberOrderActivity.adapter
        }
    }

    override fun createPresenter(): BaseListPresenter {
        return ContactListPresenter()
    }

    override fun invoke(v: View) {
        when(v.id) {
            R.id.btnBack -> onBackPressed() // 返回上一页
        }
    }

    /**
     * Both arguments are ignored, so every call starts a fresh load, whether or not an error
     * occurred.
     */
    override fun loadPageData(data: Any?, error: Throwable?) {
        // 出错后重新加载数据
        presenter.loadContract()
    }

    override fun onOrdersLoaded(list: MutableList<Any>?, errorMessage: String?) {
        if (showToastIfNotNull(errorMessage)) {
            return // 有错误信息时不更新列表
        }
        // With no error message the list must be non-null; a null list paired with a null message
        // throws here.
        adapter.replaceItems(list!!)
        adapter.notifyDataSetChanged()
    }
}
