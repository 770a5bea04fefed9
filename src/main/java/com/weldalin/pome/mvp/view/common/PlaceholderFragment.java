/*
 * Shows a single text, the "name" argument set by newInstance, in a fragment whose whole layout is
 * one TextView, and creates no presenter.
 */
package com.weldalin.pome.mvp.view.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldalin.pome.app.BaseFragment;

import presenter.BasePresenter;

public class PlaceholderFragment extends BaseFragment {

    public static PlaceholderFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.weldalin.pome.R.layout.fragment_placeholder;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Without arguments the view keeps its layout text; the root view is cast to TextView, so
        // the layout's root must be one.
        Bundle args = getArguments();
        if (args != null) {
            TextView tv = (TextView) rootView;
            tv.setText(args.getString("name"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
