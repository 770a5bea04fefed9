package contract;

import androidx.fragment.app.FragmentManager;

/**
 * A list screen whose rows open dialogs on its own fragment manager.
 */
public interface BaseView {
    FragmentManager obtainChildFragmentManager();
}
