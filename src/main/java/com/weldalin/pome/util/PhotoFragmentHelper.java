package com.weldalin.pome.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * PhotoFragmentHelper - 拍照功能的 Fragment 辅助类
 */
public abstract class PhotoFragmentHelper {

    /**
     * Get the photo fragment, adding it if absent.
     */
    public static final PhotoUtils.PhotoFragment getPhotoFragment(FragmentManager fragmentManager) {
        return findOrAddPhotoFragment(fragmentManager);
    }


    /**
     * Looks up the headless photo fragment by tag and adds it if absent or of another type.
     */
    public static final PhotoUtils.PhotoFragment findOrAddPhotoFragment(FragmentManager fragmentManager) {
        PhotoUtils.PhotoFragment existingFragment = null;
        Fragment tempFrag = fragmentManager.findFragmentByTag("photoFragmen");
        if (tempFrag instanceof PhotoUtils.PhotoFragment) {
            existingFragment = (PhotoUtils.PhotoFragment) tempFrag;
        }

        if (existingFragment == null) {
            // Create a new fragment.
            existingFragment = new PhotoUtils.PhotoFragment();
            // Start adding it to the activity.
            fragmentManager.beginTransaction()
                .add(existingFragment, "photoFragmen").commitAllowingStateLoss();
            // Force the transaction to complete synchronously.
            fragmentManager.executePendingTransactions();
        }

        return existingFragment;
    }
}
