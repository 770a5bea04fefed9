package cc;

import androidx.fragment.app.FragmentActivity;

/**
 * 列表项所在的页面
 */
public interface ItemVisibility {

    FragmentActivity getActivity();
}
