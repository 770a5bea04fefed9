package com.weldalin.pome.mvp.view.zone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed2.FollowFansPresenter
import app.feed2.FollowFansPresenterImpl
import app.feed2.FollowFansView
import com.drakeet.multitype.MultiTypeAdapter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.delegate.FollowFansDelegate
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.mvp.model.ToastUtil
import host.FollowAction

/**
 * 我的关注（type 1）/ 我的粉丝（type 2）列表，滑到底加载下一页。
 */
class FollowFansActivity : BaseActivity<FollowFansView, FollowFansPresenter, Any>(), FollowFansView, FollowAction {

    private val items = ArrayList<UserTargetDto>()
    private val adapter = MultiTypeAdapter()
    private var loading = false
    private var hasMore = true

    private val type: Int
        get() = intent.getIntExtra(EXTRA_TYPE, 1)

    override fun createPresenter(): FollowFansPresenter = FollowFansPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_fans)
        loadNext()
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title).text = if (type == 2) "我的粉丝" else "我的关注"
        adapter.register(UserTargetDto::class.java, FollowFansDelegate(this))
        adapter.items = items
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@FollowFansActivity)
            adapter = this@FollowFansActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!recyclerView.canScrollVertically(1)) loadNext()
                }
            })
        }
    }

    private fun loadNext() {
        if (loading || !hasMore) return
        loading = true
        presenter.loadPage(type, items.lastOrNull()?.id ?: "0")
    }

    override fun showPage(lastId: String, list: List<UserTargetDto>?, error: String?) {
        loading = false
        if (error != null) {
            ToastUtil.show(this, error)
            return
        }
        val page = list.orEmpty()
        hasMore = page.size >= 10
        val start = items.size
        items.addAll(page)
        adapter.notifyItemRangeInserted(start, page.size)
    }

    override fun hostFragmentManager(): FragmentManager = supportFragmentManager

    companion object {
        private const val EXTRA_TYPE = "type"

        fun createIntent(context: Context, type: Int): Intent =
            Intent(context, FollowFansActivity::class.java).putExtra(EXTRA_TYPE, type)

        fun start(context: Context, type: Int) {
            context.startActivity(createIntent(context, type))
        }
    }
}
