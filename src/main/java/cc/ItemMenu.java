package cc;

import androidx.fragment.app.FragmentManager;

/**
 * 列表项菜单（更多、分享等对话框）所用的 FragmentManager
 */
public interface ItemMenu {

    FragmentManager getFragmentManager();

    default FragmentManager getChildManager() {
        return getFragmentManager();
    }
}
