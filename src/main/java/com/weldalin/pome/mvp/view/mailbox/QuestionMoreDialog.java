/*
 * Bottom-sheet menu of actions on one question-and-answer item: sharing to several targets,
 * reporting, blocking or shielding, and deleting. newInstance puts the item in ConfigStore under
 * "share_question" and sets the callback on the instance. onCreate reads the item back, and
 * initView then shows, hides and wires buttons from the item's flags and the app config. onClick
 * routes each button either to a method here, which may keep the sheet open until a confirmation
 * or a background share finishes, or to a helper or another dialog followed by an immediate
 * dismiss. Block and shield changes are written into the item's data and reported through
 * ActionCallback.
 */
package com.weldalin.pome.mvp.view.mailbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.mvp.model.AppConfig;
import com.weldalin.pome.mvp.model.BlockManager;
import com.weldalin.pome.mvp.model.ReportHelper;
import com.weldalin.pome.mvp.model.ShareHelper;
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog;
import com.weldalin.pome.mvp.view.question.QuestionShareDailyDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.StringUtils;
import com.weldalin.pome.util.ClickGuard;

import app.feed.QuestionAnswerItem;

import task.AsyncTask;
import com.weldalin.pome.mvp.model.ToastUtil;

import app.lifecycle3.AdHost;
import app.lifecycle3.RxPresenter;

import app.share.QuestionShareFile;

import store.ConfigStore;

/**
 * 问答更多操作对话框
 */
public class QuestionMoreDialog extends BaseDialog<AdHost, RxPresenter, Object> implements View.OnClickListener {
    
    /**
     * Lets the host react to changes made from this sheet. The block methods below pass limitFlag
     * 0 after clearing, 1 after shielding the questioner and 2 after blocking the user.
     */
    public interface ActionCallback {
        /**
         * 限制状态变化回调
         */
        void onLimitChanged(QuestionAnswerItem item, int limitFlag);
        
        /**
         * 删除问答
         */
        void onDeleted(QuestionAnswerItem item);
    }
    
    /**
     * The item travels through ConfigStore rather than the Bundle, so only the share_actionable
     * flag is kept in the arguments. The callback is set on this instance alone, which is why
     * onCreate dismisses a restored copy.
     */
    public static QuestionMoreDialog newInstance(
            QuestionAnswerItem item, boolean shareActionable, ActionCallback callback) {
        ConfigStore.getInstance().put("share_question", item);
        Bundle args = new Bundle();
        args.putBoolean("share_actionable", shareActionable);
        QuestionMoreDialog dialog = new QuestionMoreDialog();
        dialog.setArguments(args);
        dialog.callback = callback;
        return dialog;
    }
    
    /**
     * Read from ConfigStore in onCreate; while it is null, initView returns before wiring any
     * button.
     */
    public QuestionAnswerItem question;
    /**
     * Holds the share_actionable argument, not a value read from the item. When it is false,
     * initView hides menu_n and shows the image button inside menu_answer.
     */
    public boolean anonymous;
    public ActionCallback callback;
    
    @Override
    public int getTheme() {
        return R.style.AppSheetDialog;
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_mailbox_question_more;
    }
    
    @Override
    public void initView(@NonNull Context context, @NonNull View view) {
        // onCreate leaves this null for a restored instance, so this guard stops the view setup
        // from dereferencing it.
        if (question == null) {
            return;
        }
        view.findViewById(R.id.cancel).setOnClickListener(this);
        
        View toImage = view.findViewById(R.id.share_daily);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_wx_friend).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        View toText = view.findViewById(R.id.share_text);
        // share_daily is only made visible and wired for a from-visible item. Otherwise share_text
        // is hidden, and share_daily keeps whatever state the layout gives it.
        if (question.isFromVisible()) {
            toImage.setOnClickListener(this);
            toImage.setVisibility(View.VISIBLE);
            toText.setOnClickListener(this);
        } else {
            toText.setVisibility(View.GONE);
        }
        // The image share is wired in both cases.
        view.findViewById(R.id.share_image).setOnClickListener(this);
    
        // 举报
        View reportQuestioner = view.findViewById(R.id.report_questioner);
        View reportQuestion = view.findViewById(R.id.report_question);
        // With reporting disabled, only the questioner entry is hidden. The question entry is made
        // visible only when reporting is on and the item has an answer.
        if (AppConfig.INSTANCE.getConfig().feature.report) {
            reportQuestioner.setOnClickListener(this);
            if (question.hasAnswer()) {
                reportQuestion.setVisibility(View.VISIBLE);
                reportQuestion.setOnClickListener(this);
            }
        } else {
            reportQuestioner.setVisibility(View.GONE);
        }
        
        TextView mail = view.findViewById(R.id.dismiss_mail);
        // The block toggle and the delete entry appear only for items related to the current user.
        // The label offers the undo action when the item is already blocked or restricted; for
        // example, a blocked item reads 解除屏蔽.
        if (question.getData().relateMe) {
            mail.setOnClickListener(this);
            mail.setVisibility(View.VISIBLE);
            if (question.isAnswerUserBanned()) {
                // 回答者
                mail.setText(question.isBlocked() ? "解除屏蔽" : "屏蔽提问者");
                ClickGuard.setTopDrawableRes(mail, question.isBlocked() ?
                        R.drawable.ic_mail_block_d : R.drawable.ic_mail_block);
            } else {
                mail.setText(question.isRestricted() ? "解除拉黑" : "拉黑对方");
                ClickGuard.setTopDrawableRes(mail, question.isRestricted() ?
                        R.drawable.ic_mail_block_q : R.drawable.ic_mail_block_q_sel);
            }
            
            TextView del = view.findViewById(R.id.del_question);
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(this);
        }
        
        if (!anonymous) {
            view.findViewById(R.id.menu_n).setVisibility(View.GONE);
            View menu_answer = view.findViewById(R.id.menu_answer);
            View ivImage = menu_answer.findViewById(R.id.image);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setOnClickListener(this);
            
            // Edits the existing layout params object of share_wx inside menu_answer, giving it
            // the Dimens.shareMargin left margin next to the image button made visible above.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menu_answer
                    .findViewById(R.id.share_wx).getLayoutParams();
            lp.leftMargin = Dimens.shareMargin;
        }
    }
    
    @Override
    public void onClick(View v) {
        // Rapid repeated taps on the same view are dropped before any action runs.
        if (ClickGuard.isDoubleClick(v)) {
            return;
        }
        
        // Cases that return keep the sheet open: deletion waits for its confirmation, and the
        // share paths dismiss only after the background share succeeds. Every case that breaks
        // falls through to the dismiss at the end.
        switch (v.getId()) {
            case R.id.del_question: {
                deleteQuestion();
                return;
            }
            case R.id.dismiss_mail: {
                // Both block methods show their confirmation on the activity's fragment manager,
                // so it outlives this sheet, which is dismissed right after this case breaks.
                if (question.isQuestionUserBanned()) {
                    blockUser();
                } else {
                    blockQuestioner(); // 屏蔽
                }
                break;
            }
            case R.id.share_text: {
                // share_text passes share type 6; the platform buttons below pass 1 through 5.
                reportQuestion(6);
                return;
            }
            case R.id.report_questioner: {
                // Both report entries pass the same item code to ReportHelper with the activity as
                // host.
                ReportHelper.reportQuestion(requireActivity(), question.getData().code);
                break;
            }
            case R.id.report_question: {
                ReportHelper.reportQuestion(requireActivity(), question.getData().code);
                break;
            }
            case R.id.share_wx: {
                reportQuestion(1);
                return;
            }
            case R.id.share_wx_friend: {
                reportQuestion(2);
                return;
            }
            case R.id.share_qq: {
                reportQuestion(3);
                return;
            }
            case R.id.share_qzone: {
                reportQuestion(4);
                return;
            }
            case R.id.share_weibo: {
                reportQuestion(5);
                return;
            }
            case R.id.share_daily: {
                // 分享日报
                QuestionShareDailyDialog.Companion
                        .newInstance(question.getData())
                        .show(requireActivity().getSupportFragmentManager());
                break;
            }
            case R.id.share_image:
            case R.id.image: {
                // Both the share-image entry and the image button inside menu_answer open the
                // image preview dialog with the full item.
                QuestionShareImageDialog
                        .newInstance(question)
                        .show(requireActivity().getSupportFragmentManager());
                break;
            }
        }
        dismissAllowingStateLoss();
    }
    
    /**
     * Toggles a block on the answering user. When the item is already restricted, it clears
     * limitFlag to 0 and unblocks at once, with no confirmation. Otherwise it asks first, and only
     * on confirm sets limitFlag to 2, calls BlockManager and notifies the callback. The activity
     * is captured before the dialog is shown, so the listener still holds it after this sheet is
     * gone.
     */
    public final void blockUser() {
        AppCompatActivity context = (AppCompatActivity) requireActivity();
        // A missing answerUser gives a null id, which goes through the same emptiness check as a
        // blank one.
        String userId = question.getData().answerUser == null ? null : question.getData().answerUser.userId;
        if (StringUtils.isEmpty(userId)) {
            ToastUtil.show(requireContext(), "用户信息异常");
            return;
        }
        if (question.isRestricted()) {
            question.getData().limitFlag = 0;
            BlockManager.setUserBlocked(context, userId, false);
            callback.onLimitChanged(question, 0);
        } else {
            ConfirmDialog.newInstanceWithButtons(
                    "拉黑", getString(R.string.question_limit_block),
                    "取消", "拉黑", true)
                    .setListener((dialog, confirm) -> {
                        if (confirm) {
                            question.getData().limitFlag = 2;
                            BlockManager.setUserBlocked(context, userId, true);
                            callback.onLimitChanged(question, 2);
                        }
                    })
                    .show(context.getSupportFragmentManager());
        }
    }
    
    /**
     * Works like blockUser, but it is keyed by the item's id rather than a user id, toggles on
     * isBlocked, and writes limitFlag 1 when the shield is confirmed.
     */
    public final void blockQuestioner() {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        if (question.isBlocked()) {
            question.getData().limitFlag = 0;
            BlockManager.setQuestionerShielded(requireActivity(), question.getData().id, false);
            callback.onLimitChanged(question, 0);
        } else {
            ConfirmDialog.newInstanceWithButtons(
                    "屏蔽提问",
                    "将不再接收该匿名用户的提问，广场动态不受影响。若想解除屏蔽，可在本问答中进行操作",
                    "取消", "屏蔽", true)
                    .setListener((dialog, confirm) -> {
                        if (confirm) {
                            question.getData().limitFlag = 1;
                            BlockManager.setQuestionerShielded(activity, question.getData().id, true);
                            callback.onLimitChanged(question, 1);
                        }
                    })
                    .show(activity.getSupportFragmentManager());
        }
    }
    
    /**
     * The confirmation is a child of this sheet because onClick keeps the sheet open for deletion.
     * On confirm, the callback runs before the sheet dismisses itself; cancelling leaves the sheet
     * showing. The warning mentions the questioner only when the item has an answer and
     * isAnswerUserBanned is true.
     */
    public final void deleteQuestion() {
        String tips = question.isAnswerUserBanned() && question.hasAnswer() ? "问答删除后，提问者也将无法看到该问答，是否确认删除？" :
                "问答删除后将无法恢复，是否确认删除？";
        ConfirmDialog.newInstance("删除问答", tips)
                .setListener((dialog, confirm) -> {
                    if (confirm) {
                        callback.onDeleted(question);
                        dismissAllowingStateLoss();
                    }
                })
                .show(getChildFragmentManager());
    }
    
    /**
     * Shares the item on a background task with the given share type. A from-visible item is sent
     * with a title and an image URL through shareQuestion. Any other item is first rendered to an
     * image file, which is shared by path. The sheet dismisses once the share call returns,
     * whatever Boolean it yields. An exception shows its message as a toast, and the sheet stays
     * open.
     */
    public final void reportQuestion(int type) {
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                int from = question.getData().from;
                String code = question.getData().code;
                String userId = question.getData().question.userId;
                
                if (question.isFromVisible()) {
                    // The title is the question text cut by StringUtils.truncate to 50. Without a
                    // thumbnail, the configured anonymity avatar URL is used as the card image.
                    String title = StringUtils.truncate(question.getData().question.content, 50);
                    String imageUrl;
                    if (StringUtils.isNotEmpty(question.getData().question.imageThumb)) {
                        imageUrl = question.getData().question.imageThumb;
                    } else {
                        imageUrl = AppConfig.INSTANCE.getConfig().style.anonymityAvatar;
                    }
                    return ShareHelper.getInstance().shareQuestion(type, from, code, userId, title, imageUrl);
                } else {
                    String imagePath = new QuestionShareFile(
                            requireContext(), question, 1)
                            .createShareFile()
                            .getAbsolutePath();
                    return ShareHelper.getInstance().sharePost(type, from, code, userId, imagePath);
                }
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @UiThread
            @Override
            public void onError(Throwable t, String msg) {
                ToastUtil.show(requireContext(), msg);
            }
            
            @UiThread
            @Override
            public void onSuccess(Boolean result) {
                dismissAllowingStateLoss();
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance lacks the item and callback that newInstance supplied, so it
        // dismisses itself instead of reading ConfigStore.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        // The item is read back from the key newInstance wrote, and the assignment sits inside the
        // requireData call.
        requireData(question = (QuestionAnswerItem) ConfigStore.getInstance().get("share_question"));
        anonymous = requireArguments().getBoolean("share_actionable");
    }
}
