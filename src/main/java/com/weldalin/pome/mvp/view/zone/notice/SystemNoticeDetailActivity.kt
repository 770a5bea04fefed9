package com.weldalin.pome.mvp.view.zone.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.notice.NoticeDetailPresenter
import app.notice.NoticeDetailView
import app.notice.NoticePresenter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity

/**
 * 通知详情：读取通知正文，读取的同时服务器把通知标记为已读
 */
class SystemNoticeDetailActivity : BaseActivity<NoticeDetailView, NoticePresenter<NoticeDetailView>, Any>(), NoticeDetailView {

    companion object {
        private const val EXTRA_TYPE = "notice_type"
        private const val EXTRA_ID = "notice_id"

        fun createIntent(context: Context, noticeType: String, noticeId: String): Intent =
            Intent(context, SystemNoticeDetailActivity::class.java)
                .putExtra(EXTRA_TYPE, noticeType)
                .putExtra(EXTRA_ID, noticeId)

        fun start(context: Context, noticeType: String, noticeId: String) {
            context.startActivity(createIntent(context, noticeType, noticeId))
        }
    }

    private lateinit var contentView: TextView

    override fun createPresenter(): NoticePresenter<NoticeDetailView> = NoticeDetailPresenter()

    override fun name() = "通知详情"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_notice_detail)
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        contentView = findViewById(R.id.content)
        presenter.loadNotice(getExtraString(EXTRA_TYPE) ?: "1", getExtraString(EXTRA_ID) ?: "")
    }

    override fun showResult(content: String?, error: String?) {
        if (error != null) {
            showToastIfNotNull(error)
            return
        }
        contentView.text = content
    }
}
