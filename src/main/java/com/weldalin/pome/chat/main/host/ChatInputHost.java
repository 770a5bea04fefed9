package com.weldalin.pome.chat.main.host;

import androidx.lifecycle.ViewModelStoreOwner;

import com.weldalin.pome.chat.main.ui.fragment.MixChatInputFragment;
import com.weldalin.pome.chat.model.page.PageType;

/**
 * ChatInputHost - 聊天输入宿主接口
 *
 * <p>提供输入组件及其所在页面状态的统一访问入口。</p>
 *
 * @see MixChatInputFragment
 */
public interface ChatInputHost {

    /**
     * 输入容器是否可见
     *
     * @return true = 输入容器显示，false = 隐藏
     */
    boolean isInputVisible();

    /**
     * 获取混合输入Fragment实例
     *
     * @return MixChatInputFragment实例
     */
    MixChatInputFragment getChatInputFragment();

    /**
     * 获取会话活跃状态
     *
     * @return true 表示会话处于活跃状态，false 表示会话不可用
     */
    boolean isSessionActive();

    /**
     * 判断指定类型的页面是否被选中
     *
     * @param pageType 页面类型
     * @return true 表示该页面被选中
     */
    boolean isPageSelected(PageType pageType);

    /**
     * Returns the owner whose ViewModel store the input components share with their page, so they
     * see the same ViewModel instances.
     */
    ViewModelStoreOwner getViewModelStoreOwner();

}
