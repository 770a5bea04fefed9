/*
 * Dialog that lets the user pick a post visibility scope from a list of rows and reports the
 * choice through VisibilityListener. newInstance puts the current scope code in the arguments and
 * attaches the listener. onCreate reads that code back, and initViews binds each row to the enum
 * constant at the same index and marks the row whose code matches. onClick routes the subscription
 * and plaza scopes through confirm dialogs that can open setup or membership pages; any other
 * choice notifies the listener and closes the dialog.
 */
package com.weldalin.pome.mvp.view.plaza.post.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import account.SessionManager;
import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import app.lifecycle3.AdHost;
import app.lifecycle3.RxPresenter;
import com.weldalin.pome.data.dto.SubscriptionConfigDto;
import com.weldalin.pome.mvi.activity.SubscriptionConfigActivity;
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog;
import com.weldalin.pome.mvp.view.member.MemberActivity;
import com.weldalin.pome.util.ViewUtil;

public class PostPublishVisibilityDialog extends BaseDialog<AdHost, RxPresenter, Object> implements View.OnClickListener {
    /**
     * Indexed by position in initViews, so layout row i stands for scopes[i] in declaration order.
     */
    public final VisibilityScope[] scopes = VisibilityScope.values();
    public VisibilityListener listener;
    /**
     * Holds a scope code, not an enum index. onCreate sets it from the arguments, defaulting to 1,
     * which matches no constant, so then no row is marked.
     */
    public int currentVisibility;

    public static PostPublishVisibilityDialog newInstance(int currentVisibility, VisibilityListener listener) {
        Bundle args = new Bundle();
        args.putInt("visibility", currentVisibility);
        PostPublishVisibilityDialog dialog = new PostPublishVisibilityDialog();
        dialog.setArguments(args);
        // The listener is kept only in this field, not in the arguments Bundle, so a recreated
        // instance has none.
        dialog.listener = listener;
        return dialog;
    }

    /**
     * 初始化样式
     */
    @Override
    public int getStyleResId() {
        return R.style.ShareSheetStyle;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews(Context context, View view) {
        // 按顺序更新状态
        ViewGroup group = view.findViewById(R.id.group);
        // Rows must follow VisibilityScope declaration order, and there can be at most six of
        // them; a seventh child would index past the end of scopes.
        for (int i = 0; i < group.getChildCount(); i++) {
            final VisibilityScope scope = scopes[i];
            ViewGroup container = (ViewGroup) group.getChildAt(i);
            container.setOnClickListener(this);
            container.setTag(scope);
            // 选中状态
            if (currentVisibility == scope.getScope()) {
                // The third child of each row must be the check-mark ImageView. Only the matching
                // row is changed; the other rows keep the image from the layout.
                ImageView cb = (ImageView) container.getChildAt(2);
                cb.setImageResource(R.drawable.icon_empower_chosen);
            }
        }
    }

    /**
     * 界面
     */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_post_publish_visibility;
    }

    /**
     * 订阅功能是否已开启
     */
    public final boolean isSubscriptionReady() {
        SubscriptionConfigDto config = SessionManager.INSTANCE.loadSubscriptionConfig();
        // A missing config counts as not ready, the same as a config that reports not ready.
        return config != null && config.isReadyForSubscription();
    }

    public final void showSubscriptionConfirm() {
        ConfirmDialog.newInstanceWithButtons(
                "\u8ba2\u9605\u53ef\u89c1",
                "\u9009\u62e9\u8ba2\u9605\u53ef\u89c1\u524d\uff0c\u8bf7\u5148\u5f00\u542f\u8ba2\u9605\u529f\u80fd\u54e6~",
                "\u53d6\u6d88",
                "\u53bb\u8bbe\u7f6e",
                true
        ).setListener((tag1, confirmed) -> openSubscriptionPage(tag1, confirmed)).showDialog(getChildFragmentManager());
    }

    public final void openSubscriptionPage(String tag, boolean confirmed) {
        // getContext is checked because requireContext would throw if the dialog were no longer
        // attached when the confirm callback runs.
        if (confirmed && getContext() != null) {
            SubscriptionConfigActivity.Companion.start(requireContext());
        }
    }

    public final void showMemberConfirm() {
        ConfirmDialog.newInstanceWithButtons(
                "\u4ec5\u5e7f\u573a\u53ef\u89c1",
                "\u4ec5\u5e7f\u573a\u53ef\u89c1\u4e3a\u4f1a\u5458\u529f\u80fd\uff0c\u8bf7\u5148\u5f00\u901a\u4f1a\u5458\u518d\u9009\u62e9\u4f7f\u7528\u54e6~",
                "\u53d6\u6d88",
                "\u5f00\u901a\u4f1a\u5458",
                true
        ).setListener((tag1, confirmed) -> openMemberPage(tag1, confirmed)).showDialog(getChildFragmentManager());
    }

    public final void openMemberPage(String tag, boolean confirmed) {
        if (confirmed && getContext() != null) {
            MemberActivity.Companion.start(requireContext());
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps on a row are ignored.
        if (ViewUtil.isDoubleClick(v)) {
            return;
        }
        VisibilityScope scope = (VisibilityScope) v.getTag();
        // Subscription visibility needs a ready subscription config. Otherwise the user gets a
        // prompt, the dialog stays open and the listener is not called.
        if (scope == VisibilityScope.SUBSCRIPTION && !isSubscriptionReady()) {
            showSubscriptionConfirm();
            return;
        }
        // 仅广场可见是会员功能，不满足条件时引导开通会员
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Plaza-only needs a member who is not on a trial, so trial members are prompted too.
        if (scope == VisibilityScope.PLAZA && (!sessionManager.isMember() || sessionManager.hasTrial())) {
            showMemberConfirm();
            return;
        }
        // The listener can be null after onDetach; the dialog still dismisses either way.
        if (this.listener != null) {
            this.listener.onVisibilityChanged(scope);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return 2131951856;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance has lost its listener, so it closes right away instead of showing.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        } else {
            currentVisibility = requireArguments().getInt("visibility", 1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Declaration order sets the row order for initViews. The codes are separate values and are
     * not ascending, so compare with getScope, never with ordinal.
     */
    public enum VisibilityScope {
        ALL(0),
        // 主页可见
        HOMEPAGE(4),
        // 仅关注者可见
        FOLLOWING_ONLY(8),
        // 订阅可见
        SUBSCRIPTION(6),
        // 仅广场可见
        PLAZA(7),
        // 仅自己可见
        SELF(3);

        private final int scope;

        VisibilityScope(int scope) {
            this.scope = scope;
        }

        public int getScope() {
            return scope;
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(VisibilityScope scope);
    }
}
