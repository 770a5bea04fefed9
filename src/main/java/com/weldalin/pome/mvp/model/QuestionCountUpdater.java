/*
 * Keeps the question counters in QuestionCountModel in step with question events: an answer or a
 * new reply is applied to the cached counts directly and announced on the EventBus, while read,
 * removal and dismissal ask the model to reload. Removal, dismissal and replies also clear the
 * mailbox status state.
 */
package com.weldalin.pome.mvp.model;

import com.weldalin.pome.data.doo.QuestionCount;

import event.EventBus;
import event.QuestionEvent;

/**
 * 问题计数更新器：发送 QuestionEvent 事件并更新本地计数。
 */
public final class QuestionCountUpdater {

    public static final QuestionCountUpdater INSTANCE = new QuestionCountUpdater();

    public final void onQuestionAnswered(String questionId) {
        //通知问题列表,问题被回答了
        EventBus.post(new QuestionEvent(true, true, false, false, questionId));

        QuestionCountModel model = QuestionCountModel.INSTANCE;
        QuestionCount currentCount = model.getCount();
        // Moves one question from unanswered to answered, e.g. 5 unanswered and 2 answered become
        // 4 and 3; the unread count is passed on unchanged.
        model.updateNotAnswer(currentCount.notAnswerTotal - 1, currentCount.notAnswerUnread);
        model.updateAnsweredTotal(currentCount.answeredTotal + 1);
        model.notifyChanged();
    }

    public final void onQuestionRead() {
        QuestionCountModel.INSTANCE.scheduleLoad();
    }

    public final void onQuestionRemoved() {
        MailboxStatusManager.INSTANCE.clearState();
        QuestionCountModel.INSTANCE.scheduleLoad();
    }

    public final void onQuestionDismissed() {
        MailboxStatusManager.INSTANCE.clearState();
        QuestionCountModel.INSTANCE.scheduleLoad();
    }

    public final void onReplyAdded() {
        MailboxStatusManager.INSTANCE.clearState();

        //通知问题列表更新
        EventBus.post(new QuestionEvent(false, false, false, true));

        // 未回复总数加一并通知变更
        QuestionCountModel model = QuestionCountModel.INSTANCE;
        QuestionCount currentCount = model.getCount();
        model.updateNotReplyTotal(currentCount.notReplyTotal + 1);
        model.notifyChanged();
    }
}
