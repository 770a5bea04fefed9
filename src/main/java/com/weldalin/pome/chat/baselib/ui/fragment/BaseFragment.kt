package com.weldalin.pome.chat.baselib.ui.fragment

import androidx.fragment.app.Fragment

/**
 * 聊天模块 Fragment 的基类。
 */
open class BaseFragment : Fragment()
