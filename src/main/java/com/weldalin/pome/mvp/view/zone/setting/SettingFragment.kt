/*
 * Container fragment with no presenter: it places SettingHomeFragment in homeContainer and
 * forwards theme changes to it. homeFragment is created together with this fragment, so applyTheme
 * can reach it before the transaction runs. setMenuView must be called before closeSetting, or the
 * lateinit mMenuView access throws. closeSetting either closes the menu at once with animation, or
 * posts a close without animation 600 ms later on the menu view.
 */
package com.weldalin.pome.mvp.view.zone.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.widget.MenuView
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter

class SettingFragment : BaseNormalFragment<AdHost, RxPresenter, Any>(), ZoneSettingView  {

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }

    val homeFragment = SettingHomeFragment.newInstance()
    lateinit var mMenuView: MenuView

    override fun applyTheme(night: Boolean) {
        super.applyTheme(night)
        homeFragment.applyTheme(night)
    }

    fun isBackEnabled() = true

    override fun createPresenter(): RxPresenter? {
        return null
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(
            R.layout.fragment_zone_setting_root, container, false)
        return root
    }

    override fun initViews(rootView: View) {
        ClickGuard.addStatusBarTopMargin(view)
        // commitAllowingStateLoss lets the child commit go through even if the state has already
        // been saved, where commit would throw.
        childFragmentManager.beginTransaction()
            .replace(R.id.homeContainer, homeFragment)
            .commitAllowingStateLoss()
    }

    fun setMenuView(menuView: MenuView) {
        this.mMenuView = menuView
    }

    override fun closeSetting(animate: Boolean, closeCallback: Runnable?) {
        // The closeCallback is handed to the menu in both branches, so the caller gets it
        // whichever way the menu closes.
        if (animate) {
            mMenuView.close(true, closeCallback)
        } else {
            // 延迟 600ms 后再关闭菜单
            mMenuView.postDelayed({mMenuView.close(false, closeCallback)}, 600)
        }
    }
}
