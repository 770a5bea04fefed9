/*
 * Lets the user type a question bind code and submit it to a QuestionDetailPresenter, which
 * answers through the QuestionView callbacks implemented here. A successful bind posts the
 * submitting account id as the fragment result "mailbox_question_bound" on the parent fragment
 * manager, shows a message and closes, while an error keeps the dialog open. A theme listener is
 * registered in onCreate and removed in onDestroy, and a theme change replaces the dialog with a
 * new instance built from the same initial text. Any instance recreated from saved state closes at
 * once.
 */
package com.weldalin.pome.mvp.view.mailbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.kit.theme.ThemeManager;
import com.weldalin.pome.mvp.view.common.TordaTorDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.DrawableBuilder;
import com.weldalin.pome.util.EditTextUtil;
import com.weldalin.pome.util.ViewUtil;

import account.SessionManager;
import drawable.DrawableFactory;
import app.presenter.BasePresenter;
import app.presenter.QuestionDetailPresenter;
import app.presenter.QuestionView;

/**
 * 绑定问题弹窗对话框
 * 用户输入问题绑定码进行绑定
 */
public class MailboxBindQuestionDialog extends BaseDialog<QuestionView, BasePresenter, Object>
        implements QuestionView, View.OnClickListener {

    // 输入框初始文本
    public String questionText;
    // 输入框
    public EditText inputField;
    // 提交按钮
    public View submitButton;

    // 当前账户ID，用于回传绑定结果
    public String accountId;

    // 主题监听器
    public ThemeManager.ThemeListener themeListener;

    @Override
    public int getStyle() {
        return R.style.BottomInDialogStyle;
    }

    @Override
    public void initView(Context context, View view) {
        // 关闭按钮
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(this);

        // 设置内容区背景
        TextView questionView = view.findViewById(R.id.content);
        questionView.setBackground(DrawableFactory.INSTANCE
                .createSolidWithColor(Dimens.cardRadius, ContextCompat.getColor(context, R.color.pome_white)));

        // 设置输入框背景
        inputField = view.findViewById(R.id.input_field);
        inputField.setBackground(new DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.grey))
                .cornerRadius(Dimens.controlRadius)
                .build());
        
        // 设置输入框初始文本
        EditTextUtil.setTextSafely(inputField, questionText);
        
        // 设置提交按钮
        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setBackground(DrawableFactory.INSTANCE
                        .createSolidFromHex(Dimens.controlRadius, "#6B71FF"));
        submitButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mailbox_bind_question;
    }

    @Override
    public int getTheme() {
        return R.style.BindQuestionDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // questionText lives only in a field set by newInstance and is not saved, so a recreated
        // instance would start without it.
        if (savedInstanceState != null) {
            // 不恢复，直接关闭不显示
            dismissAllowingStateLoss();
        }
        // 注册主题监听器
        themeListener = dark -> onThemeChanged(dark);
        // Registered even on the restore path that just dismissed, so onDestroy must always remove
        // it; the field keeps the same lambda object that was added, which removeListener needs.
        ThemeManager.instance.addListener(themeListener);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        // The close button and any other view routed here dismiss without submitting.
        if (v.getId() == R.id.submit_button) {
            submitAnswer();
        } else {
            // 关闭按钮或其他
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除主题监听器
        ThemeManager.instance.removeListener(themeListener);
        themeListener = null;
    }

    // ========== 主题切换处理 ==========

    /**
     * 主题切换时回调
     * 重建对话框以应用新主题
     * @param dark 是否暗黑主题
     */
    private void onThemeChanged(boolean dark) {
        // 重建对话框以应用新主题
        if (isAdded()) {
            // The replacement is shown on the parent fragment manager before this one is dismissed
            // and gets only the original questionText, so text the user already typed is not
            // carried over; when not added, the dialog is just dismissed.
            MailboxBindQuestionDialog.newInstance(this.questionText)
                    .show(getParentFragmentManager());
        }
        dismissAllowingStateLoss();
    }

    // ========== 提交绑定 ==========

    /**
     * 提交绑定码进行绑定
     */
    public final void submitAnswer() {
        // Only an empty string is rejected; a code of spaces such as "  " is sent to the presenter
        // unchanged.
        String answer = inputField.getText().toString();
        if (answer.isEmpty()) {
            showError("请输入问题绑定码");
            return;
        }

        // 保存当前账户ID用于回调
        accountId = SessionManager.currentUserId();
        // 提交绑定码
        presenter.loadQuestion(answer);
    }

    // ========== QuestionView 接口实现 ==========

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new QuestionDetailPresenter();
    }

    /**
     * Shown on the child fragment manager, so it is nested in this dialog and is destroyed along
     * with it.
     */
    @Override
    public void showTordaTor() {
        // 弹出积分购买界面
        TordaTorDialog.Companion.newInstance(103, null, false).show(getChildFragmentManager());
    }

    @Override
    public void onBindResult(String error) {
        // 检查错误信息
        if (showError(error)) {
            // 绑定失败，显示错误
            return;
        }

        // 绑定成功，通知对话框返回并关闭
        Bundle result = new Bundle();
        // accountId was captured in submitAnswer before the request, so the result names the
        // account that submitted even if the session user changes before the reply arrives.
        result.putString("account_id", accountId);
        getParentFragmentManager().setFragmentResult("mailbox_question_bound", result);
        showMessage("绑定成功");
        dismissAllowingStateLoss();
    }

    // ========== 创建实例 ==========

    /**
     * 创建对话框实例
     * @param questionText 输入框初始文本
     */
    public static MailboxBindQuestionDialog newInstance(String questionText) {
        // The constructor takes no arguments, so the initial text is set straight on the field
        // rather than in arguments.
        MailboxBindQuestionDialog dialog = new MailboxBindQuestionDialog();
        dialog.questionText = questionText;
        return dialog;
    }
}
