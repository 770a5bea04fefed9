package com.weldalin.pome.chat.usercenter.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.prefs.AccountHolder
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.model.wrap.SwitchPageData

/**
 * 聊天页内的“我的资料”页：当前登录用户的昵称与签名。
 */
class MyProfileFragment : BasePageFragment() {

    private var nameView: TextView? = null
    private var sloganView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        nameView = TextView(context).apply { textSize = 18f }
        sloganView = TextView(context).apply { setTextColor(context.getColor(R.color.chat_text_tertiary)) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(context.getColor(R.color.chat_surface))
            addView(nameView)
            addView(sloganView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUser()
    }

    override fun onPageCreated(page: SwitchPageData) {
        super.onPageCreated(page)
        bindUser()
    }

    override fun onDestroyView() {
        nameView = null
        sloganView = null
        super.onDestroyView()
    }

    private fun bindUser() {
        val user = AccountHolder.getCurrentUserInfo()
        nameView?.text = user?.nickname.orEmpty()
        sloganView?.text = user?.slogan.orEmpty()
    }
}
