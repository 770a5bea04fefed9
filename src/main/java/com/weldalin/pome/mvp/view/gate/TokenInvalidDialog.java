/*
 * A prompt dialog shown when the session's authentication has expired. It fills a shared prompt
 * layout with a fixed title, message and re-login button on a rounded colored background. Tapping
 * the button, with double taps ignored, opens the login screen but leaves the dialog showing. On
 * each resume it checks SessionManager and closes itself once an account is logged in, so a
 * successful login removes it.
 */
package com.weldalin.pome.mvp.view.gate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import account.SessionManager;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.util.ClickGuard;
import com.weldalin.pome.util.Dimens;

import drawable.DrawableFactory;

public class TokenInvalidDialog extends BaseDialog implements View.OnClickListener {

    public TokenInvalidDialog() {
        // BaseDialog takes no arguments; the (1, false, false) the dialog passed has no counterpart there.
        super();
    }

    public static TokenInvalidDialog newInstance() {
        return new TokenInvalidDialog();
    }


    @Override public void initViews(Context context, View _content) {
        _content.findViewById(R.id.dialog_wrap).setBackground(DrawableFactory.instance
                .createSolidFromHex(Dimens.cornerRadius, "#6B71FF"));

        TextView titleView = _content.findViewById(R.id.title);
        TextView contentView = _content.findViewById(R.id.content);
        TextView buttonView = _content.findViewById(R.id.ok);
        buttonView.setOnClickListener(this);

        titleView.setText("认证失效");
        contentView.setText("您的身份认证已过期,请尝试重新登录");
        buttonView.setText("重新登录");
    }


    @Override public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override public void showDialog(FragmentManager fm) {
        // Always shown under the fixed tag "TokenInvalid", whatever the caller passes.
        super.showDialog(fm, "TokenInvalid");
    }

    @Override public void onClick(View v) {
        if (ClickGuard.isDoubleClick(v)) return;
        // The dialog is not dismissed here. It stays until onResume sees a logged-in session.
        LoginActivity.Launcher.start(requireContext());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first showing, so the dialog closes immediately if
        // the session is already valid.
        if(SessionManager.currentAccount().isLoggedIn()){
            // The state-loss variant does not throw if the fragment manager has already saved its
            // state.
            dismissAllowingStateLoss();
        }
    }
}
