/*
 * Shows the zone settings menu: a list of text entries that each open a screen, dialog or web page
 * when tapped. initViews looks up every entry, wires them to the single onClick dispatcher and
 * subscribes to account events, while applyTheme, called from onResume, recolours the entries and
 * sets their icons. The fans and following entries are shown only for VIP accounts, and
 * updateFollowVisibility re-checks this when the view is created, on resume and on each
 * ActionChangeEvent or EventUserUpdated. The fragment must sit inside a parent fragment that
 * implements ZoneSettingView, held between onAttach and onDetach, and most entries call its
 * closeSetting after launching their target.
 */
package com.weldalin.pome.mvp.view.zone.setting

import account.SessionManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.lifecycle3.AdHost
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.club.MyClubsActivity
import com.weldalin.pome.mvp.view.common.AppShareDialog
import com.weldalin.pome.mvp.view.plaza.post.comment.MyCommentActivity
import com.weldalin.pome.mvp.view.plaza.tag.FollowTagActivity
import com.weldalin.pome.mvp.view.zone.ContactUsActivity
import com.weldalin.pome.mvp.view.zone.FollowFansActivity
import com.weldalin.pome.mvp.view.zone.setting.more.BlockActivity
import com.weldalin.pome.mvp.view.zone.setting.privacy.PrivacySettingActivity
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity
import com.weldalin.pome.mvp.view.zone.setting.theme.ThemeSettingActivity
import com.trello.rxlifecycle3.android.FragmentEvent
import event.ActionChangeEvent
import event.EventUserUpdated
import util.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.util.Logger
import setting.SettingPresenter
import setting.SettingPresenterImpl

/**
 * Acts as the click listener for every entry itself, so onClick switches on the clicked view's id.
 */
class SettingHomeFragment : BaseNormalFragment<Any?, SettingPresenter, Any?>(),
        AdHost,
        View.OnClickListener {
    /**
     * Entry views are nullable because findViewById returns null when an id is missing from the
     * layout; every use goes through ?. so a missing entry is simply skipped.
     */
    private var followTagView: TextView? = null
    private var myClubsView: TextView? = null
    private var fansView: TextView? = null
    private var followingView: TextView? = null
    private var noticeView: TextView? = null
    private var privacyView: TextView? = null
    private var helpView: TextView? = null
    private var myCommentsView: TextView? = null
    private var shareView: TextView? = null
    private var watermarkView: TextView? = null
    private var blockView: TextView? = null
    private var contactView: TextView? = null
    private var themeView: TextView? = null
    private var systemView: TextView? = null

    // Action
    private var settingAction: ZoneSettingView? = null
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.zone_setting_fragment, parent, false)
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenterImpl()
    }

    override fun initViews(contentView: View) {
        followTagView = contentView.findViewById(R.id.follow_tag)
        myClubsView = contentView.findViewById(R.id.my_clubs)
        fansView = contentView.findViewById(R.id.fans)
        followingView = contentView.findViewById(R.id.following)
        noticeView = contentView.findViewById(R.id.notice)
        privacyView = contentView.findViewById(R.id.privacy)
        helpView = contentView.findViewById(R.id.help)
        myCommentsView = contentView.findViewById(R.id.my_comments)
        shareView = contentView.findViewById(R.id.share)
        watermarkView = contentView.findViewById(R.id.watermark)
        blockView = contentView.findViewById(R.id.block)
        contactView = contentView.findViewById(R.id.contact)
        themeView = contentView.findViewById(R.id.theme)
        systemView = contentView.findViewById(R.id.system)
        followTagView?.setOnClickListener(this)
        listOf(myClubsView, fansView, followingView, noticeView, privacyView).forEach {
            it?.setOnClickListener(this)
        }
        // Sets the initial follow visibility before subscribing, so the entries are correct even
        // if no event ever arrives.
        updateFollowVisibility()
        registerEvents()

        helpView?.setOnClickListener(this)
        myCommentsView?.setOnClickListener(this)
        systemView?.setOnClickListener(this)
        shareView?.setOnClickListener(this)
        watermarkView?.setOnClickListener(this)
        blockView?.setOnClickListener(this)
        contactView?.setOnClickListener(this)
        themeView?.setOnClickListener(this)
    }

    /**
     * Called from initViews, so each newly created view gets its own pair of subscriptions that
     * end with that view; events are handled on the main thread, where views may be touched.
     */
    private fun registerEvents() {
        // Both events refresh the follow entries until the view is destroyed
        object : EventBusHelper.EventSubscriber<ActionChangeEvent>(ActionChangeEvent::class.java,
                bindUntilEvent(FragmentEvent.DESTROY_VIEW), AndroidSchedulers.mainThread()) {
            override fun accept(event: ActionChangeEvent) {
                updateFollowVisibility()
            }
        }.subscribe()
        object : EventBusHelper.EventSubscriber<EventUserUpdated>(EventUserUpdated::class.java,
                bindUntilEvent(FragmentEvent.DESTROY_VIEW), AndroidSchedulers.mainThread()) {
            override fun accept(event: EventUserUpdated) {
                updateFollowVisibility()
            }
        }.subscribe()
    }

    /**
     * Gives an entry the shared monotone text colour and puts iconRes on its left side with no
     * top, right or bottom drawable; a null view is ignored.
     */
    private fun applyIconDrawable(view: TextView?, @DrawableRes iconRes: Int) {
        view?.setTextColor(requireContext().getColor(R.color.rc_monotone_2))
        view?.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    override fun applyTheme(isNight: Boolean) {
        super.applyTheme(isNight)
        // requireContext throws when the fragment is not attached, so colours and icons are
        // applied only while it is added.
        if (!isAdded) {
            return
        }
        applyIconDrawable(followTagView, R.drawable.zone_setting_item_followed_tag)
        applyIconDrawable(myClubsView, R.drawable.zone_setting_item_my_clubs)
        applyIconDrawable(fansView, R.drawable.zone_setting_item_followers)
        applyIconDrawable(followingView, R.drawable.zone_setting_item_following)
        applyIconDrawable(noticeView, R.drawable.zone_setting_item_notification)
        applyIconDrawable(privacyView, R.drawable.zone_setting_item_privacy)
        applyIconDrawable(helpView, R.drawable.zone_setting_item_help)
        applyIconDrawable(myCommentsView, R.drawable.zone_setting_item_my_comment)
        applyIconDrawable(shareView, R.drawable.zone_setting_item_share)
        applyIconDrawable(watermarkView, R.drawable.zone_setting_item_watermark)
        applyIconDrawable(blockView, R.drawable.zone_setting_item_block)
        applyIconDrawable(contactView, R.drawable.zone_setting_item_contact)
        applyIconDrawable(themeView, R.drawable.zone_setting_item_theme)
        applyIconDrawable(systemView, R.drawable.zone_setting_item_system)
    }

    /**
     * Fans shows only when vip is exactly true, so null or false hides it; following copies the
     * fans visibility and falls back to GONE when fans is absent, while my clubs is always shown.
     * Example: vip = null gives fans GONE and following GONE.
     */
    private fun updateFollowVisibility() {
        fansView?.visibility = if (SessionManager.currentAccount().vip == true) View.VISIBLE else View.GONE
        followingView?.visibility = fansView?.visibility ?: View.GONE
        myClubsView?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Re-checks visibility and theme on every return, since the account or night mode may have
        // changed while another screen was on top.
        updateFollowVisibility()
        // 主题变更刷新
        applyTheme(ThemeManager.isNightMode())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.log("onAttach name:${SettingHomeFragment::class.java.name} context:$context")
        // The cast throws when the parent fragment is null or is not a ZoneSettingView, so this
        // fragment must be added as a child of such a parent.
        settingAction = parentFragment as ZoneSettingView
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log("onDetach name:${SettingHomeFragment::class.java.name}")
        // Cleared so the detached fragment no longer holds its parent; notifySettingChanged may
        // therefore run only while attached.
        settingAction = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.follow_tag -> openFollowTags()
            R.id.my_clubs -> {
                MyClubsActivity.start(requireContext())
                notifySettingChanged()
            }
            R.id.fans -> {
                // requireLogin gates only the launch; notifySettingChanged runs whether or not the
                // user is logged in.
                if (SessionManager.requireLogin(requireContext())) {
                    // The fans entry passes 1 and the following entry passes 2 to the same
                    // activity.
                    FollowFansActivity.start(requireContext(), 1)
                }
                notifySettingChanged()
            }
            R.id.following -> {
                if (SessionManager.requireLogin(requireContext())) {
                    FollowFansActivity.start(requireContext(), 2)
                }
                notifySettingChanged()
            }
            R.id.notice -> {
                if (SessionManager.requireLogin(requireContext())) {
                    NoticeSettingActivity.start(requireContext())
                }
                notifySettingChanged()
            }
            R.id.privacy -> {
                if (SessionManager.requireLogin(requireContext())) {
                    PrivacySettingActivity.start(requireContext())
                }
                notifySettingChanged()
            }

            R.id.help -> openHelpWeb()
            R.id.my_comments -> openMyComments()
            R.id.theme -> openThemeSettings()
            R.id.system -> openSystemSettings()
            R.id.share -> showShareDialog()
            R.id.watermark -> openWatermarkSetting()
            R.id.block -> openBlock()
            R.id.contact -> openContactUs()
        }
    }

    private fun openFollowTags() {
        FollowTagActivity.start(requireContext())
        notifySettingChanged()
    }

    private fun openWatermarkSetting() {
        WatermarkSettingActivity.start(requireContext())
        notifySettingChanged()
    }

    private fun openThemeSettings() {
        ThemeSettingActivity.launch(requireContext())
        notifySettingChanged()
    }

    private fun openSystemSettings() {
        SystemSettingActivity.Launcher.start(requireContext())
        notifySettingChanged()
    }

    /**
     * Shown on the child fragment manager, so the dialog belongs to this fragment; unlike most
     * entries it does not call notifySettingChanged.
     */
    private fun showShareDialog() {
        AppShareDialog.newInstance().show(childFragmentManager)
    }

    private fun openHelpWeb() {
        WebPageLauncher.openProtocol(requireContext())
        notifySettingChanged()
    }

    private fun openBlock() {
        BlockActivity.start(requireContext())
        notifySettingChanged()
    }

    private fun openContactUs() {
        // Uses requireActivity rather than requireContext and, like the share entry, leaves the
        // parent's closeSetting uncalled.
        ContactUsActivity.start(requireActivity())
    }

    private fun openMyComments() {
        MyCommentActivity.start(requireContext())
        notifySettingChanged()
    }

    /**
     * Calls closeSetting(false, null) on the parent after an entry has started its target;
     * settingAction is null outside onAttach to onDetach, so this must only run while attached.
     */
    private fun notifySettingChanged() {
        settingAction!!.closeSetting(false, null)
    }
    companion object {
        fun newInstance(): SettingHomeFragment {
            return SettingHomeFragment()
        }
    }
}
