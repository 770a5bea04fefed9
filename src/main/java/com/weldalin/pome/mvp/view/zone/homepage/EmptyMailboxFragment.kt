/*
 * Shows share channels in a two-column grid and sends a tap on a channel to a
 * MailboxShareController. The RecyclerView is built in code, and the controller is created in
 * onViewCreated and released in onDestroyView. The controller's enabled state follows the active
 * flag set by setActive. Both the tap path and the controller's error callback use the same check:
 * the fragment is active, resumed, and the current account still matches the one held by checker.
 */
package com.weldalin.pome.mvp.view.zone.homepage

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ShadowDrawable
import com.weldalin.pome.R
import account.SessionManager
import drawable.DrawableFactory
import com.weldalin.pome.mvp.model.AccountSession
import com.weldalin.pome.mvp.model.MailboxShareController
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens

/**
 * 信箱为空时展示的分享渠道列表.
 */
class EmptyMailboxFragment : Fragment() {
    
    /**
     * Starts false and is reset in onDestroyView, so a re-created view stays disabled until
     * setActive(true) is called again.
     */
    private var active = false
    private var recyclerView: RecyclerView? = null
    private var shareController: MailboxShareController? = null
    /**
     * Built on first access, so it holds the account that is current at that moment; later matches
     * calls compare against that account.
     */
    private val checker: AccountSession by lazy { AccountSession(SessionManager.currentAccount()) }
    // 最后一个参数为分享平台编号
    val channels = listOf(
        Channel("QQ", "发送给好友or群", R.drawable.mailbox_qq, 1),
        Channel("空间", "让大家看见", R.drawable.mailbox_qq_space, 2),
        Channel("微信", "TA们真的了解我么", R.drawable.mailbox_wechat, 3),
        Channel("朋友圈", "是朋友就来提问吧", R.drawable.mailbox_wechat_moments, 4),
        Channel("微博", "吃瓜群众走一波", R.drawable.mailbox_weibo, 5),
        Channel("链接", "想怎么沾就怎么沾", R.drawable.mailbox_more, 6),
    )
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The id is set because Android only saves and restores a view's state when the view has
        // an id.
        return RecyclerView(requireContext()).apply {
            id = R.id.recyclerView
            // Without clipping, items can draw into the padding and their shadows can spread
            // outside the item bounds.
            clipToPadding = false
            clipChildren = false
            setPadding(Dimens.pagePadding, Dimens.pagePaddingTop, Dimens.pagePadding, Dimens.pagePadding)
            // With two columns, the six channels fill three rows.
            layoutManager = GridLayoutManager(context, 2)
            adapter = object : RecyclerView.Adapter<ChannelHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
                    return ChannelHolder(inflater.inflate(R.layout.mailbox_channel, parent, false))
                }

                override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
                    val channel = channels[position]
                    holder.bind(channel)
                }

                override fun getItemCount(): Int {
                    return channels.size
                }
            }
        }.also { recyclerView = it }
    }
    
    override fun onDestroyView() {
        active = false
        // active is cleared first, so any error that arrives while the controller is released
        // fails shouldReport and is dropped.
        shareController?.release()
        shareController = null
        // ChannelHolder is an inner class that holds the fragment, so detaching the adapter keeps
        // the fragment from being held after its view is gone.
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
    
    // region ------------------------------------------ share ------------------------------------------
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareController = MailboxShareController(this, object : MailboxShareController.ShareCallback {
            private fun shouldReport(): Boolean {
                return active && isResumed && checker.matches(SessionManager.currentAccount())
            }

            // Progress is not shown.
            override fun onProgress(inProgress: Boolean) {
            }

            override fun onError(message: String) {
                if (!shouldReport()) return
                forwardError(message)
            }
        })
        // The controller may be created after setActive was already called, so it takes the
        // current flag here.
        shareController?.setEnabled(active)
    }
    
    private fun forwardError(msg: String) {
        val parent = parentFragment
        // With any other parent, or no parent, the message is dropped.
        if (parent is ProfileMailboxFragment) parent.showError(msg)
    }
    
    private fun shareChannel(channel: Channel) {
        // Uses the same check as shouldReport, so a tap after the account changes or the fragment
        // leaves the resumed state does nothing.
        if (!active || !isResumed || checker.matches(SessionManager.currentAccount()) == false) return
        shareController?.share(channel.platform)
    }
    
    fun setActive(active: Boolean) {
        this.active = active
        shareController?.setEnabled(active)
    }
    
    // endregion
    // region ------------------------------------------ RecyclerView ------------------------------------------
    
    data class Channel(
        val title: String,
        val subtitle: String,
        @param:DrawableRes val image: Int,
        val platform: Int,
    )
    
    /**
     * Rebinds every item, which reads colors and night mode again.
     */
    fun refreshChannels() {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    inner class ChannelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(channel: Channel) {
            val title = itemView.findViewById<TextView>(R.id.title)
            title.text = channel.title
            title.setTextColor(title.context.getColor(R.color.t1))
            
            val info = itemView.findViewById<TextView>(R.id.info)
            info.text = channel.subtitle
            info.setTextColor(info.context.getColor(R.color.t2))
            
            itemView.findViewById<ImageView>(R.id.image).setImageResource(channel.image)
            
            // ItemView
            val ctx = itemView.context
            // Masks the night bits out of uiMode, so other mode flags don't affect the dark check.
            val mode = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val darkMode = mode == Configuration.UI_MODE_NIGHT_YES
            // Dark mode gives a shadow color of argb(0x59, 0, 0, 0), which is black at about 35%
            // alpha. Light mode gives argb(0x80, 0xDD, 0xDD, 0xDD), which is light grey at about
            // 50% alpha.
            val a = if (darkMode) 0x59 else 0x80
            val c = (if (darkMode) 0 else 0xDD)
            val d = ctx.resources.displayMetrics
            // Sizes are given in dp and scaled to pixels. At density 3, they become 24, 30 and 30
            // pixels.
            itemView.background = ShadowDrawable(
                (8f * d.density), (10f * d.density), Color.argb(a, c, c, c),
                ctx.getColor(R.color.itemSurface), (10f * d.density))
            
            // Wrap
            itemView.findViewById<View>(R.id.wrap).background = DrawableFactory.createSolidWithColor(
                Dimens.wrapRadius, ctx.getColor(R.color.itemSurface))
            
            // Action
            val action = itemView.findViewById<TextView>(R.id.action)
            action.setTextColor(ctx.getColor(R.color.brand))
            val actionColor: Int
            if (darkMode) {
                actionColor = ctx.getColor(R.color.itemBackground)
            } else {
                // (0.04f * 255).toInt() is 10, so the brand color gets alpha 10 out of 255.
                actionColor = ColorUtils.setAlphaComponent(ctx.getColor(R.color.brand), (0.04f * 255).toInt())
            }
            action.background = DrawableFactory.createRounded(Dimens.actionRadius, 0, 0, 0, actionColor)
            
            // 分享动作加防重复点击
            itemView.contentDescription = "${channel.title}，${channel.subtitle}，立即分享"
            itemView.setOnClickListener {
                // Repeated taps are dropped here, and shareChannel still checks the active,
                // resumed and account conditions.
                if (ClickGuard.isDoubleClick(it)) return@setOnClickListener
                shareChannel(channel)
            }
        }
    }
}
