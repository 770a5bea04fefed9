package contract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A list screen (fragment) whose rows open dialogs on its own fragment manager.
 */
public interface BaseView {
    default FragmentManager dialogFragmentManager() {
        return ((Fragment) this).getChildFragmentManager();
    }
}
