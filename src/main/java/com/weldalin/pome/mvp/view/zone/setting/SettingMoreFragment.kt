/*
 * A settings sub-screen whose three clickable views are routed through the parent fragment, which
 * it stores as a SettingAction. The back view pops this fragment through the parent, and each of
 * the other two opens an activity and then asks the parent to close the panel. The action field is
 * set in onAttach and cleared in onDetach, so clicks work only while the fragment is attached.
 */
package com.weldalin.pome.mvp.view.zone.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.base.BasePresenter
import com.weldalin.pome.base.BaseView
import com.weldalin.pome.mvp.view.zone.setting.more.BlockActivity
import com.syxj.R

class SettingMoreFragment : BaseNormalFragment<BaseView<Any?>, BasePresenter<BaseView<Any?>, Any?>?, Any?>(), View.OnClickListener {
    companion object Factory {
        fun newInstance(): SettingMoreFragment {
            return SettingMoreFragment()
        }
    }

    @JvmField
    var action: SettingAction? = null

    /**
     * The screen has no presenter, so null is returned.
     */
    override fun createPresenter(): BasePresenter<BaseView<Any?>, Any?>? = null

    override fun inflateRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_setting_more, container, false)
    }

    override fun initView(rootView: View) {
        rootView.findViewById<View>(R.id.back).setOnClickListener(this)
        rootView.findViewById<View>(R.id.diancaishuiyinrs).setOnClickListener(this)
        rootView.findViewById<View>(R.id.heimingdan).setOnClickListener(this)
    }

    fun closeMore() {
        // Throws NullPointerException before onAttach or after onDetach, when action is null.
        action!!.closeMore()
    }

    /**
     * This fragment must be added as a child fragment: with no parent this throws, and a parent
     * that is not a SettingAction fails the cast.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting parent fragment drives the settings navigation
        (parentFragment ?: throw NullPointerException("null cannot be cast to non-null type com.weldalin.pome.mvp.view.zone.setting.SettingAction"))
            .let { action = it as SettingAction }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> action!!.popFragment(this)
            R.id.diancaishuiyinrs -> {
                // The activity is started before closeMore, while requireContext still has an
                // attached context.
                WatermarkSettingActivity.start(requireContext())
                closeMore()
            }
            R.id.heimingdan -> {
                BlockActivity.start(requireContext())
                closeMore()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the parent so the detached fragment no longer holds it.
        action = null
    }
}
